/*
 * Keeps ChatSession entries looked up by c_2 identity. acquire either creates an entry with count
 * 1 or increments an existing one. release decrements the count, and at zero it calls c() on the
 * held object and removes the entry.
 */
package com.torlario.de.hitchahike;

import java.util.ArrayList;
import java.util.Iterator;

import org.jivesoftware.smack.c_2;

public class ChatSessionRegistry
{
  public ArrayList sessions = new ArrayList();

  public void clear()
  {
    // Calling removeAll with the list itself empties it.
    sessions.removeAll(sessions);
  }

  public void acquire(c_2 c)
  {
    ChatSession cs = findSession(c);
    if (cs == null)
      addSession(c);
    else
      cs.increment();  
  }

  public void addSession(c_2 c)
  {
    ChatSession cs = new ChatSession(this,c);
    sessions.add(cs);
  }
  
  public void release(c_2 c)
  {
    ChatSession cs = findSession(c);
    if (cs!=null)
    {
      cs.decrement();
      if (cs.getRefCount() == 0)
      {
        cs.getChat().c();
        sessions.remove(cs);
      }
    }
  }
  
  public ChatSession findSession(c_2 c)
  {    
    for (Iterator iter = sessions.iterator(); iter.hasNext();) 
    {
      ChatSession session = (ChatSession)iter.next();
      // Entries match by reference (==), not equals, so distinct objects never share an entry.
      // Each lookup scans the whole list.
      if (session.getChat() == c)
        return session;    
    } 
    return null;
  }
}
