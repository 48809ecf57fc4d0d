/*
 * Declares an empty package-private class with no members.
 */
package com.seltadex.ariananewsapplication;

class PlaceholderHolder {


}
