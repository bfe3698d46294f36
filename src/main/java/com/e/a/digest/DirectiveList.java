/*
 * Parses a SASL DIGEST-MD5 challenge (RFC 2831) into its directives. The challenge is a
 * comma-separated list of name=value elements, where a value is either a token or a quoted string
 * in which a backslash takes the next character literally. Spaces, tabs and line breaks may stand
 * around names, '=' and commas, and empty elements (",,") are skipped.
 * Example: realm="elwood.innosoft.com",nonce="OA6MG9tEQGm2hh",qop="auth",algorithm=md5-sess
 */
package com.e.a.digest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.harmony.javax.security.sasl.SaslException;

class DirectiveList {
    /**
     * Characters that end a token (RFC 2616 separators), besides controls, space and non-ASCII.
     */
    private static final String SEPARATORS = "()<>@,;:\\\"/[]?={}";

    private String challenge;

    private ArrayList<Directive> directives = new ArrayList<Directive>();

    /**
     * The challenge bytes are read as UTF-8 (RFC 2831 allows UTF-8 in quoted values).
     */
    DirectiveList(byte[] challenge) {
        this.challenge = new String(challenge, StandardCharsets.UTF_8);
    }

    /**
     * Fills the directive list, in the order the directives appear. Throws on a missing name,
     * '=' or value, an unterminated quoted string, or text other than a comma after a value.
     */
    void parse() throws SaslException {
        int length = challenge.length();
        int pos = 0;
        while (true) {
            pos = skipSpaces(pos);
            if (pos >= length) {
                break;
            }
            if (challenge.charAt(pos) == ',') {
                pos++;
                continue;
            }
            int start = pos;
            pos = skipToken(pos);
            if (pos == start) {
                throw new SaslException("Directive name expected at offset " + pos + ".");
            }
            String name = challenge.substring(start, pos);
            pos = skipSpaces(pos);
            if (pos >= length || challenge.charAt(pos) != '=') {
                throw new SaslException("'=' expected after directive " + name + ".");
            }
            pos = skipSpaces(pos + 1);
            if (pos < length && challenge.charAt(pos) == '"') {
                StringBuilder value = new StringBuilder();
                pos++;
                while (true) {
                    if (pos >= length) {
                        throw new SaslException("Unterminated quoted value of directive " + name + ".");
                    }
                    char c = challenge.charAt(pos++);
                    if (c == '"') {
                        break;
                    }
                    if (c == '\\') {
                        if (pos >= length) {
                            throw new SaslException("Unterminated quoted value of directive " + name + ".");
                        }
                        c = challenge.charAt(pos++);
                    }
                    value.append(c);
                }
                directives.add(new Directive(name, value.toString(), Directive.TYPE_QUOTED));
            } else {
                start = pos;
                pos = skipToken(pos);
                if (pos == start) {
                    throw new SaslException("Value expected for directive " + name + ".");
                }
                directives.add(new Directive(name, challenge.substring(start, pos), Directive.TYPE_TOKEN));
            }
            pos = skipSpaces(pos);
            if (pos < length && challenge.charAt(pos) != ',') {
                throw new SaslException("',' expected after directive " + name + ".");
            }
        }
    }

    /**
     * The directives found by parse; empty before parse runs.
     */
    Iterator<Directive> getDirectives() {
        return directives.iterator();
    }

    private int skipSpaces(int pos) {
        while (pos < challenge.length()) {
            char c = challenge.charAt(pos);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                break;
            }
            pos++;
        }
        return pos;
    }

    private int skipToken(int pos) {
        while (pos < challenge.length()) {
            char c = challenge.charAt(pos);
            if (c <= ' ' || c >= 127 || SEPARATORS.indexOf(c) >= 0) {
                break;
            }
            pos++;
        }
        return pos;
    }
}
