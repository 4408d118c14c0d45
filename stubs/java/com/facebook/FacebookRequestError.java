// Stand-in for a Facebook request's error (no sign-in here).
package com.facebook;

public class FacebookRequestError {
}
