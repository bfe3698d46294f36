/*
 * Extracts the rspauth value from a challenge by building a DirectiveList, parsing it and scanning
 * its directives. Every failure is absorbed in the constructor, so callers learn of a missing or
 * unparsable directive only through getRspAuth returning null.
 */
package com.e.a.digest;

import java.util.Iterator;

import org.apache.harmony.javax.security.sasl.SaslException;

class DigestResponse {
   /**
     * The rspauth directive
     */
    private String rspAuth = null;
    
    /**
     * Constructs a <code>DigestResponse</code> object for a specified byte array.
     * 
     * @param challenge
     *            a byte array representation of a challenge.
     */
    DigestResponse(byte[] challenge) throws SaslException {
        // Create Digest directive list initialized from the string
        // representation of the <code>challenge</code> byte array 
        // and parse the digest response value.
        DirectiveList dl = new DirectiveList(challenge);
        // parse must run before readResponseAuth, which only iterates directives the parse has
        // already produced.
        try {
            dl.parse();
            readResponseAuth(dl);
        } catch (SaslException e) {
           // Parse errors are ignored; rspAuth then stays null.
        }
        
    }
    
    /**
     * Reads the rspauth directive value from the specified directive list.
     */
    void readResponseAuth(DirectiveList dl) throws SaslException {
        Iterator<Directive> it = dl.getDirectives();
        while (it.hasNext()) {
            Directive dir = it.next();            
            // The name match is case-sensitive, and if rspauth occurs twice the later value wins
            // because the loop never breaks.
            if (dir.getName().equals("rspauth")) {
               rspAuth = dir.getValue();
            }
        }
        // The constructor catches this, so a challenge without rspauth yields an object with a
        // null rspAuth.
        if (rspAuth == null) {
            throw new SaslException("Missing response-auth directive.");
        }
    }
    
    /**
     * Returns the rspauth value.
     * 
     * @return the rspauth value.
     */
    public String getRspAuth() {
        // Null when parsing failed or no rspauth directive was present.
        return rspAuth;
    }
}
