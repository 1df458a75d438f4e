/*
 * Pairs a c_2 object with a use count for ChatSessionRegistry. A non-null object starts the count
 * at 1 and a null one at 0. The registry changes the count through increment and decrement.
 */
package com.torlario.de.hitchahike;

import org.jivesoftware.smack.c_2;

/**
 * Reference-counted holder for a chat.
 */
class ChatSession
{

  final ChatSessionRegistry owner;

  ChatSession(ChatSessionRegistry registry, c_2 c)
  {
    owner = registry;
    refCount = 0;
    if (c!=null)
    {
      chat = c;
      refCount = 1;
    }
  }

  public void decrement()
  {
    refCount--;
  }

  public c_2 getChat()
  {
    return chat;
  }

  public int getRefCount()
  {
    return refCount;
  }

  public void increment()
  {
    refCount++;
  }

  private c_2 chat;
  private int refCount;

}
