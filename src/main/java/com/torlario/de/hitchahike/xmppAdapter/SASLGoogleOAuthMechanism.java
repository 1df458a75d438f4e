/*
 * Sends authentication for the X-OAUTH2 mechanism as a single auth element. a() joins the
 * credentials with NUL separators, encodes their UTF-8 bytes with org.jivesoftware.smack.util.c.a,
 * and wraps the text with buildAuthXml. It then passes an Auth2Mechanism packet to c().a. Both
 * nested packet classes return their XML from b().
 */
package com.torlario.de.hitchahike.xmppAdapter;

import java.io.UnsupportedEncodingException;

import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.t;

public class SASLGoogleOAuthMechanism extends SASLMechanism {

    public SASLGoogleOAuthMechanism(t saslAuthentication) {
        super(saslAuthentication);
    }
    
    /**
     * Produces one auth element in the SASL namespace, with mechanism X-OAUTH2 from b() and an
     * auth:service of oauth2. The body text is appended unescaped, so it must already be XML-safe.
     */
    final String buildAuthXml(String b64String) {
        StringBuilder authStr = new StringBuilder();
        authStr.append("<auth xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\" ");
        authStr.append(" mechanism=\"").append(b());
        authStr.append("\" auth:service=\"oauth2\"");
        authStr.append(" xmlns:auth=\"http://www.google.com/talk/protocol/auth\">");
        authStr.append(b64String);
        authStr.append("</auth>");
        return authStr.toString();
    }

    @Override
    protected void a() {
        String authString = null;
        try {
            String password = c_3;
            // empty authzid, then user and token, separated by NUL
            String toEncode = "\0" + b + "\0" + password;
            // Every Java platform supports UTF-8, so the catch below is not reached in practice.
            byte [] authBytes = toEncode.getBytes("UTF-8");
            String authMessage = new String(
                    org.jivesoftware.smack.util.c.a(authBytes, 8));
            authString = buildAuthXml(authMessage);
            
        } catch (UnsupportedEncodingException ue) {
            ue.printStackTrace();
        }
        
        Auth2Mechanism authPacket =
                new Auth2Mechanism(this, authString.toString());
        c().a(authPacket);
    }

    @Override
    protected String b() {
        return "X-OAUTH2";
    }

    /**
     * Packet that holds finished auth XML given at construction; b() returns it unchanged as the
     * stanza text.
     */
    public static class Auth2Mechanism extends org.jivesoftware.smack.packet.g { 
    
        final SASLGoogleOAuthMechanism outer;

        public String getAuthXml() {
            return authXml;
        }

        String authXml;
    
        public Auth2Mechanism(SASLGoogleOAuthMechanism mechanism, String xmlString) {
            super();
            outer = mechanism;
            authXml = xmlString;
        
        }

        @Override
        public CharSequence b() {
            return getAuthXml();
        }
    }

    /**
     * Packet that builds its XML when asked, through outer.buildAuthXml. A null or blank payload
     * gives null; for example, "  " trims to length 0.
     */
    public static class AuthMechanism extends org.jivesoftware.smack.packet.g { 
    
        private String payload;
        SASLGoogleOAuthMechanism outer;
    
    
        public String getAuthXml() {
            if (payload == null || payload.trim().length() <= 0)
                return null;
            return outer.buildAuthXml(payload);
        }

        @Override
        public CharSequence b() {
            return getAuthXml();
        }
    }
}
