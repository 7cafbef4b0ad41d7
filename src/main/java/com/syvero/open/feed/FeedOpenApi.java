/*
 * Empty class in the feed package; it declares no members.
 */
package com.syvero.open.feed;

public class FeedOpenApi {
}
