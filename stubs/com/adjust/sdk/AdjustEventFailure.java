// Stand-in for Adjust's AdjustEventFailure: type only; the stand-in sends nothing, so no server ever rejects an event.
package com.adjust.sdk;

public class AdjustEventFailure {
}
