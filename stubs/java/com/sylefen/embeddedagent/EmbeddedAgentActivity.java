// Stand-in for com.sylefen.embeddedagent.EmbeddedAgentActivity (Sylefen's embedded monitoring agent
// SDK, not served by any registry): the base activity the app's activities extend. It is a plain
// support FragmentActivity, so subclasses keep the support fragment manager.
package com.sylefen.embeddedagent;

import android.support.v4.app.FragmentActivity;

public class EmbeddedAgentActivity extends FragmentActivity {
}
