/*
 * Implements HostnameVerifier by checking a host against the subject alternative names of the
 * peer's first certificate. verify takes that certificate, and verifyHostname chooses by
 * hostnamePattern between case-insensitive matching of type 7 entries and matchDnsPattern over
 * type 2 entries. DNS matching works on lower-cased, dot-terminated forms and allows at most one
 * leading wildcard that covers a single label. strictWildcards adds a further check on the text
 * after the wildcard.
 */
package com.vivo.unionsdk.security;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class HostnameMatcher implements HostnameVerifier {
   private static final Pattern hostnamePattern = Pattern.compile(StringDecryptor.decrypt2(new byte[]{}, 253));
   /**
    * When true, a wildcard pattern is refused unless its text after the first two characters and
    * before the final dot contains another dot.
    */
   private final boolean strictWildcards;

   public HostnameMatcher(boolean strictWildcards) {
      this.strictWildcards = strictWildcards;
   }

   public static boolean isValidDomain(String host) {
      return hostnamePattern.matcher(host).matches();
   }

   // Subject alternative name type 7 is an IP address
   private boolean matchIpAddress(String host, X509Certificate certificate) {
      // Linear scan that returns true on the first name equal to host ignoring case; an empty name
      // list gives false.
      int index = 0;
      List<String> names = getSubjectAltNames(certificate, 7);
      int count = names.size();

      boolean matched;
      while(true) {
         if (index >= count) {
            matched = false;
            break;
         }

         if (host.equalsIgnoreCase(names.get(index))) {
            matched = true;
            break;
         }

         ++index;
      }

      return matched;
   }

   public boolean verifyHostname(String host, X509Certificate certificate) {
      boolean matched;
      // Hosts that match hostnamePattern are compared with type 7 entries; all others go to DNS
      // matching.
      if (isValidDomain(host)) {
         matched = this.matchIpAddress(host, certificate);
      } else {
         matched = this.matchDnsName(host, certificate);
      }

      return matched;
   }

   @Override
   public boolean verify(String host, SSLSession session) {
      boolean result = false;

      boolean matched;
      check: {
         try {
            // Index 0 is the peer's own certificate; an SSLException from getPeerCertificates
            // leaves result false, so the host is rejected.
            matched = this.verifyHostname(host, (X509Certificate)session.getPeerCertificates()[0]);
         } catch (SSLException e) {
            break check;
         }

         result = matched;
      }

      return result;
   }

   private boolean matchDnsName(String host, X509Certificate certificate) {
      boolean matched = false;
      // Hosts with spaces, control or non-ASCII characters fail at once; Locale.US lower-casing
      // keeps locale rules from altering letters.
      if (isPrintableAscii(host)) {
         String lowerHost = host.toLowerCase(Locale.US);
         // Subject alternative name type 2 is a DNS name
         List<String> names = getSubjectAltNames(certificate, 2);
         int count = names.size();
         int index = 0;

         while(true) {
            if (index < count) {
               if (!this.matchDnsPattern(lowerHost, names.get(index))) {
                  ++index;
                  continue;
               }

               matched = true;
            }
            break;
         }
      }

      return matched;
   }

   /**
    * Returns only the string values whose type equals the requested one; a null collection or a
    * parse failure yields an empty list, so callers see no match instead of an exception.
    */
   private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
      List<String> result = new ArrayList<>();
      try {
         Collection subjectAlternativeNames = certificate.getSubjectAlternativeNames();
         if (subjectAlternativeNames == null) {
            return Collections.emptyList();
         }

         // Each entry is a list of [type, value]
         for (List entry : (Collection<List>) subjectAlternativeNames) {
            if (entry != null && entry.size() >= 2) {
               Integer entryType = (Integer) entry.get(0);
               if (entryType == null || entryType.intValue() != type) {
                  continue;
               }

               String name = (String) entry.get(1);
               if (name != null) {
                  result.add(name);
               }
            }
         }

         return result;
      } catch (CertificateParsingException e) {
         return Collections.emptyList();
      }
   }

   /**
    * The long guard rejects a null or empty host or pattern and some leading and trailing forms;
    * any rejection falls through to false.
    */
   private boolean matchDnsPattern(String host, String pattern) {
      if (host != null && host.length() != 0 && !host.startsWith(StringDecoder.decode(new byte[]{-80}, 158)) && !host.endsWith(StringDecryptor.decrypt2(new byte[]{}, 15)) && pattern != null && pattern.length() != 0 && !pattern.startsWith(StringDecryptor.decrypt2(new byte[]{}, 46)) && !pattern.endsWith(StringDecryptor.decrypt2(new byte[]{}, 229))) {
         String absoluteHost = host;
         // Both sides get a trailing dot so absolute and relative names compare alike; for
         // example, host a.b and pattern a.b. both become a.b. here.
         if (!host.endsWith(StringDecryptor.decrypt2(new byte[]{}, 51))) {
            absoluteHost = host + ".";
         }

         String absolutePattern = pattern;
         if (!pattern.endsWith(StringDecoder.decode(new byte[]{-83}, 131))) {
            absolutePattern = pattern + ".";
         }

         if (!isPrintableAscii(absolutePattern)) {
            return false;
         }

         String lowerPattern = absolutePattern.toLowerCase(Locale.US);
         // Patterns failing this check are compared with the host by plain equality.
         if (!lowerPattern.contains(StringDecoder.decode(new byte[]{126}, 84))) {
            return absoluteHost.equals(lowerPattern);
         }

         // Only a single leading wildcard is accepted
         if (lowerPattern.startsWith(StringDecryptor.decrypt2(new byte[]{}, 134)) && lowerPattern.indexOf('*', 1) == -1) {
            // Requiring the host to be at least as long as the pattern means the wildcard stands
            // for at least one character.
            if (absoluteHost.length() < lowerPattern.length()) {
               return false;
            }

            if (StringDecryptor.decrypt2(new byte[]{}, 52).equals(lowerPattern)) {
               return false;
            }

            // substring(2, length - 1) drops the first two characters and the final dot; for a
            // 10-character pattern it keeps indices 2 to 8, and if those hold no dot, strict mode
            // refuses the pattern.
            if (this.strictWildcards && lowerPattern.substring(2, lowerPattern.length() - 1).indexOf('.') < 0) {
               return false;
            }

            // suffix is the pattern without its first character, and the host must end with it.
            String suffix = lowerPattern.substring(1);
            if (!absoluteHost.endsWith(suffix)) {
               return false;
            }

            // The wildcard must not span more than one label
            int prefixLength = absoluteHost.length() - suffix.length();
            // prefixLength counts the host characters the wildcard covers, and a dot among them
            // means more than one label. Example: a 12-character host and an 8-character suffix
            // give 4, so lastIndexOf searches indices 0 to 3.
            return prefixLength <= 0 || absoluteHost.lastIndexOf('.', prefixLength - 1) == -1;
         }
      }

      return false;
   }

   /**
    * Accepts only characters 33 through 126, so spaces, control characters and anything non-ASCII
    * fail; null returns false and an empty string returns true.
    */
   public static boolean isPrintableAscii(String value) {
      if (value == null) {
         return false;
      }

      for (char c : value.toCharArray()) {
         if (c <= ' ' || c >= 127) {
            return false;
         }
      }

      return true;
   }
}
