// Stand-in for the Audience Network SDK (ad services are not rebuilt here): an ad handed to
// the listener's events.
package com.facebook.ads;

public interface Ad {
}
