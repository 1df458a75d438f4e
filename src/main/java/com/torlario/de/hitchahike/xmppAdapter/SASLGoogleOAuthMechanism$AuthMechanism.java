package com.torlario.de.hitchahike.xmppAdapter;

public class SASLGoogleOAuthMechanism$AuthMechanism extends org.jivesoftware.smack.packet.g { 
    
    private String payload;
    SASLGoogleOAuthMechanism outer;
    
    
    public String getAuthXml() {
        // A null or blank payload yields null instead of an auth element.
        if (payload == null || payload.trim().length() <= 0)
            return null;
        return outer.buildAuthXml(payload);
    }

    @Override
    public CharSequence b() {
        return getAuthXml();
    }
}
