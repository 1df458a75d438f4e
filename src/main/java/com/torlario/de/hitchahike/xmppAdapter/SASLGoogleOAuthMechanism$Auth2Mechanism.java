package com.torlario.de.hitchahike.xmppAdapter;

/**
 * Auth packet whose XML is the prebuilt auth string, returned unchanged.
 */
public class SASLGoogleOAuthMechanism$Auth2Mechanism extends org.jivesoftware.smack.packet.g { 
    
    final SASLGoogleOAuthMechanism outer;

    public String getAuthXml() {
        return authXml;
    }

    String authXml;
    
    public SASLGoogleOAuthMechanism$Auth2Mechanism(SASLGoogleOAuthMechanism mechanism, String xmlString) {
        super();
        outer = mechanism;
        authXml = xmlString;
        
    }

    @Override
    public CharSequence b() {
        return getAuthXml();
    }
}
