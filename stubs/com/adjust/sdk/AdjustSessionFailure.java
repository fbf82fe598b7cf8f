// Stand-in for Adjust's AdjustSessionFailure: type only; the stand-in sends nothing, so no server ever rejects a session.
package com.adjust.sdk;

public class AdjustSessionFailure {
}
