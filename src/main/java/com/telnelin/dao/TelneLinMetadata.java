/*
 * Holds the content page addresses that the fragments fetch and then pass to DAOCache as the exact
 * lookup key for each cached response.
 */
package com.telnelin.dao;

public class TelneLinMetadata {
  public static final String URL_SMS = "http://content.example/sms.html";
  public static final String URL_GREETINGS = "http://content.example/greetings.html";
  public static final String URL_TROLLS = "http://content.example/trolls.html";
  public static final String URL_INFO = "http://content.example/infos.html";
  public static final String URL_VIDEOS = "http://content.example/videos.html";
}
