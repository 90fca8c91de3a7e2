// Stand-in for the ads SDK's AdListener, which no registry here serves: its callbacks are never
// called, since the stand-in ads load nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
}
