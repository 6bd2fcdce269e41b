/*
 * Offers two static checks that each require a whole string to match a regular expression.
 */
package com.vivo.sdkplugin.params.validation;

import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.O0oO_2;
import O0oO.O0oO.O0oO.Oo0o0o.Oo0o0o.Oo0o0o_2;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Validator {
   public static boolean isValidUri(String value) {
      boolean result;
      // A cheap contains test runs before the regex, so null, empty strings and strings lacking
      // the substring return false without compiling a pattern.
      if(!TextUtils.isEmpty(value) && value.contains(Oo0o0o_2.Oo0o0o(new byte[]{}, 37))) {
         String regex = O0oO_2.Oo0o0o(new byte[]{}, 15);
         result = Pattern.compile(regex).matcher(value).matches();
      } else {
         result = false;
      }

      return result;
   }

   public static boolean matchesPattern(String value) {
      String regex = Oo0o0o_2.Oo0o0o(new byte[]{}, 160);
      // Value must not be null, since Pattern.matcher throws NullPointerException on null;
      // matches() requires the entire string to fit the pattern.
      return Pattern.compile(regex).matcher(value).matches();
   }
}
