// Stand-in for the ad SDK (not on Maven Central; ads are not rebuilt): the personalisation notice of a dislike list; the placeholder ads carry none.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
