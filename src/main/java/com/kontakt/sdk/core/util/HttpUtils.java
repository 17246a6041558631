/*
 * Static helpers that build Apache HttpClient request parts: one header, one name/value pair, or
 * an array of pairs that repeats a single parameter name once per value.
 */
package com.kontakt.sdk.core.util;

import java.util.Arrays;
import java.util.Collection;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public final class HttpUtils {

  private HttpUtils() {}

  /**
   * @return new BasicNameValuePair(name, value)
   */
  public static NameValuePair nameValuePair(final String name, final String value) {
    return new BasicNameValuePair(name, value);
  }

  /**
   * @return new BasicHeader(name, value)
   */
  public static Header header(final String name, final String value) {
    return new BasicHeader(name, value);
  }
  
  /**
   * Each collection element becomes one pair under the same name, in iterator order, and
   * non-String elements go through toString. For example, name "id" with [3, 7] gives id=3 and
   * id=7. The collection is checked before the name, so if both are invalid the collection message
   * is reported.
   */
  public static  <T> NameValuePair[] toNameValuePairsArray(final String argumentName, final Collection<T> argCollection) {
    Preconditions.checkNotNullOrEmpty(argCollection, "Arguments array is empty or null.");
    Preconditions.checkNotNullOrEmpty(argumentName, "Argument name is null or empty");
    NameValuePair[] nameValuePairs = new NameValuePair[argCollection.size()];
    int index = 0;
    for (T element : argCollection) {
      nameValuePairs[index++] = new BasicNameValuePair(argumentName, element instanceof String ? (String) element : element.toString());
    }
    return nameValuePairs;
  }

  /**
   * Converting provided <code>NamedValuePair</code> vargs into array of nameValuePairs.
   * 
   * @return arguments as array of nameValuePairs.
   */
  public static NameValuePair[] toNameValuePairsArray(final NameValuePair... arguments) {
    // Passes a null argument back as null. Otherwise it returns a new array of the same length
    // holding the same pair references in the same order.
    return arguments == null ? null : Arrays.asList(arguments).toArray(new NameValuePair[arguments.length]);
  }
}
