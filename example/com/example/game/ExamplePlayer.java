/*
 * Drives a whole session through its one test: play starts KuSdkServer, hands it to
 * FusionSdkServer, builds ExampleGameActivity, then runs perform, settle and show for each step in
 * that order. The screens list is the stack of launched activities; topActivity, topDialog and top
 * decide which window a click, type, back or page step acts on. settle pumps the main looper and
 * launches activities the SDK asked for until things go quiet. show prints only what is new since
 * its last call, tracked by the seen counters, and ExitCatcher turns a System.exit into the end of
 * the steps.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.adjust.sdk.Adjust;

import localserver.FusionSdkServer;
import localserver.KuSdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Plays the person at the phone: starts the local servers, launches the example game under
 * Robolectric and performs the steps named by -Dsteps (comma separated, but a {...} value stays
 * whole), printing after each what the SDK shows and what the game heard. Steps:
 * login, logout, exit, pay:&lt;productId&gt;[:&lt;cents&gt;], role:&lt;role json&gt;,
 * ext:&lt;name&gt;[:&lt;arg&gt;[;&lt;arg&gt;...]], click:&lt;text, tag or id name&gt;,
 * type:&lt;tag, id name or hint&gt;=&lt;text&gt;, open:&lt;SDK activity class name&gt;, back,
 * page:&lt;method&gt;[:&lt;arg&gt;] (the web page on top calls its screen's JavaScript interface).
 * A sign-in screen of a third-party service is answered as the person would, with the account its
 * stand-in is told by -Dstub.&lt;service&gt;.account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExamplePlayer {

    /**
     * Every activity the run has built, in launch order with the game first; finished ones stay in
     * the list and topActivity skips them.
     */
    private final List<Activity> screens = new ArrayList<>();
    private ExampleGameActivity game;
    private KuSdkServer kuServer;
    /**
     * How many toasts, Adjust events and role reports show has already printed; each call prints
     * only the entries past these counts.
     */
    private int toastsSeen, adjustSeen, rolesSeen;

    @Test
    public void play() throws Exception {
        // With no -Dsteps the run only logs in.
        String steps = System.getProperty("steps", "login");
        // as on a phone, a path that holds no image decodes to no bitmap
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The Ku server starts first because the Fusion server is given it.
        kuServer = KuSdkServer.startFromConfig(asset("ku_sdk_config.json"));
        FusionSdkServer.startFromConfig(asset("mk_fusionsdk_config"), kuServer);

        System.out.println("== start the game");
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        screens.add(game);
        // Settling and showing once before any step prints what init and the first screen
        // produced.
        settle();
        show();
        // The catcher is in place only around the steps, and the earlier manager is put back in
        // finally, so later code in the JVM runs under it again.
        SecurityManager system = System.getSecurityManager();
        System.setSecurityManager(new ExitCatcher());
        try {
            for (String step : steps(steps)) {
                System.out.println("== " + step);
                perform(step.trim());
                settle();
                show();
            }
        } catch (ExitCatcher.Exit exit) {
            // An exit ends every remaining step; the status printed is the one passed to
            // System.exit.
            System.out.println("   [the game process ends: System.exit(" + exit.status + ")]");
        } finally {
            System.setSecurityManager(system);
        }
    }

    /** The steps split at commas outside braces. */
    private static List<String> steps(String steps) {
        // depth counts open braces, so login,role:{"a":1,"b":2},exit keeps the comma inside the
        // braces and gives login, role:{...}, exit. An empty string yields one empty step and a
        // trailing comma an empty last step; perform reports either as unknown.
        List<String> list = new ArrayList<>();
        int depth = 0, start = 0;
        for (int i = 0; i < steps.length(); i++) {
            depth += steps.charAt(i) == '{' ? 1 : steps.charAt(i) == '}' ? -1 : 0;
            if (steps.charAt(i) == ',' && depth == 0) {
                list.add(steps.substring(start, i));
                start = i + 1;
            }
        }
        list.add(steps.substring(start));
        return list;
    }

    /** Turns the SDK's System.exit into the end of the run, so the run can report it. */
    private static final class ExitCatcher extends SecurityManager {
        /**
         * Exit is a SecurityException and so unchecked; it climbs out of System.exit without any
         * throws clause on the way back to play.
         */
        static final class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }

        /**
         * Both checkPermission overloads do nothing, so checks routed through them pass while this
         * manager is installed; only checkExit throws.
         */
        @Override
        public void checkPermission(java.security.Permission permission) {
        }

        @Override
        public void checkPermission(java.security.Permission permission, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new Exit(status);
        }
    }

    private void perform(String step) {
        // A split limit of 2 keeps later colons in arg, so pay:gold:199 gives step pay and arg
        // gold:199.
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "login":
                game.login();
                break;
            case "logout":
                game.logout();
                break;
            case "exit":
                game.exit();
                break;
            case "pay":
                String[] pay = arg.split(":");
                // pay:gold buys at 99 cents and pay:gold:199 at 199; a second part that is not a
                // whole number throws NumberFormatException and stops the run.
                game.pay(pay[0], pay.length > 1 ? Long.parseLong(pay[1]) : 99);
                break;
            case "role":
                game.submitGameData(arg);
                break;
            case "ext":
                String[] ext = arg.split(":", 2);
                // For ext:NAME:a;b the String array [a, b] is itself the varargs array, so the SDK
                // sees two arguments; with no second colon it gets none.
                Object[] args = ext.length > 1 ? ext[1].split(";") : new Object[0];
                game.callExtMethod(ext[0], args);
                break;
            case "click":
                // Only views with a click listener and CompoundButtons are matched, by tag, id
                // name or text, ignoring case.
                View button = find(top(), arg, false);
                if (button == null) {
                    System.out.println("   no '" + arg + "' on the screen");
                } else {
                    button.performClick();
                }
                break;
            case "type":
                String[] field = arg.split("=", 2);
                // The field is found by tag, id name, text or hint, and a step without = clears
                // it. The cast holds because find with field true returns only EditText views.
                View edit = find(top(), field[0], true);
                if (edit == null) {
                    System.out.println("   no field '" + field[0] + "' on the screen");
                } else {
                    ((EditText) edit).setText(field.length > 1 ? field[1] : "");
                }
                break;
            case "open":
                // The name is looked up under com.jz.overseasdk.ui.activity; the start is recorded
                // on the game's shadow, and settle then builds the screen.
                game.startActivity(new Intent().setClassName(game, "com.jz.overseasdk.ui.activity." + arg));
                break;
            case "back":
                // A showing dialog takes the back press before any activity does.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    // as the key does it, so a screen's onKeyDown sees it
                    topActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    topActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "page":
                callPage(arg.split(":", 2));
                break;
            default:
                System.out.println("   unknown step");
        }
    }

    /**
     * Does the page's part, which a WebView under Robolectric runs no script for: calls the method
     * of the JavaScript interface that the web screen on top registered, with the argument if given.
     */
    private void callPage(String[] call) {
        // The WebView is searched under the top activity's decor view, never under a dialog.
        WebView web = webView(topActivity().getWindow().getDecorView());
        // the names the SDK's web screens register their interfaces under
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface("KuWebCommonActivity");
        if (bridge == null && web != null) {
            bridge = shadowOf(web).getJavascriptInterface("HgWebCommonActivity");
        }
        // With no WebView, or with neither name registered, bridge stays null and the step only
        // prints.
        if (bridge == null) {
            System.out.println("   no web page on the screen");
            return;
        }
        for (Method method : bridge.getClass().getMethods()) {
            // The first public method with the step's name, the JavascriptInterface annotation and
            // one parameter per given argument is called: page:close calls close(), and page:m:x
            // calls m("x"). Arguments are always Strings.
            if (method.getName().equals(call[0]) && method.isAnnotationPresent(JavascriptInterface.class)
                    && method.getParameterCount() == call.length - 1) {
                try {
                    method.invoke(bridge, (Object[]) Arrays.copyOfRange(call, 1, call.length));
                } catch (ReflectiveOperationException e) {
                    // A failure inside the page method arrives as InvocationTargetException and
                    // stops the run as IllegalStateException.
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        System.out.println("   the page's interface has no " + call[0] + " with " + (call.length - 1) + " argument(s)");
    }

    /** The first WebView in the tree, shown or not (a page shows only once it has loaded). */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Depth first with children in order, so the first WebView in tree order wins; a view that
        // is not a group has no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper, lets the requests to the local servers finish, opens started screens. */
    private void settle() throws InterruptedException {
        // Each pass runs 100 ms of looper time and sleeps 50 ms of real time, which gives requests
        // to the local servers real time to answer. It returns after more than 1500 ms of wall
        // time with no busy pass, or after 20 s at most.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            // The non-short-circuit | makes openStartedScreens run on every pass, even while the
            // looper still has work.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() | openStartedScreens();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1500) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** Launches screens the SDK started, and answers third-party sign-in screens. */
    private boolean openStartedScreens() {
        boolean opened = false;
        // Iterates over a copy because screens grows inside the loop; a screen added here is
        // checked for its own starts on the next pass.
        for (Activity activity : new ArrayList<>(screens)) {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                opened = true;
                Intent intent = started.intent;
                // An explicit intent names an SDK screen, which is built and pushed onto screens.
                if (intent.getComponent() != null) {
                    System.out.println("   [SDK opens " + intent.getComponent().getShortClassName() + "]");
                    screens.add(Robolectric.buildActivity(classOf(intent), intent).setup().get());
                } else if (started.requestCode >= 0) {
                    System.out.println("   [" + intent.getAction() + " answered by the person]");
                    shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, intent);
                } else {
                    // A plain startActivity carries request code -1, so it is only printed.
                    System.out.println("   [SDK starts " + intent.getAction() + "]");
                }
            }
        }
        return opened;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A class missing from the classpath stops the run as IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Dialog topDialog() {
        // Scans from the newest shown dialog back and returns the first that is still showing, or
        // null.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private Activity topActivity() {
        // Newest first; when every screen is finishing, the game is returned anyway.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        return game;
    }

    private View top() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : topActivity().getWindow().getDecorView();
    }

    /**
     * Prints the screen on top (a dialog over an activity), new toasts, the events the Adjust
     * stand-in tracked and the role reports the local server got, and nothing else.
     */
    private void show() {
        // Events are read by index from adjustSeen, so each is printed once across all show calls.
        for (; adjustSeen < Adjust.getTrackedEvents().size(); adjustSeen++) {
            System.out.println("   [Adjust tracks " + Adjust.getTrackedEvents().get(adjustSeen) + "]");
        }
        for (; rolesSeen < kuServer.roleReports().size(); rolesSeen++) {
            Map<String, String> role = kuServer.roleReports().get(rolesSeen);
            System.out.println("   [server gets role report roleId=" + role.get("roleId") + " roleName=" + role.get("roleName")
                    + " roleLevel=" + role.get("roleLevel") + " serverId=" + role.get("serverId") + " serverName=" + role.get("serverName") + "]");
        }
        // Only the latest toast's text is printed, so when two toasts appear during one step only
        // the second shows.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("   screen: " + dialog.getClass().getSimpleName());
        } else {
            System.out.println("   screen: " + topActivity().getClass().getSimpleName());
            // The page URL is printed only for an activity; under a dialog that line is left out.
            WebView web = webView(top());
            if (web != null) {
                System.out.println("     page " + web.getUrl());
            }
        }
        print(top(), "     ");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView that is neither a field nor a CompoundButton counts as a button only when
            // it has a click listener.
            String kind = view instanceof EditText ? "field" : view instanceof CompoundButton
                    ? "check " + (((CompoundButton) view).isChecked() ? "[x]" : "[ ]")
                    : view.hasOnClickListeners() ? "button" : "text";
            // An empty EditText with hint Email and tag email prints as field email "(Email)".
            String label = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "(" + text.getHint() + ")";
            String name = name(view);
            // A text with no label and no name is skipped, and every line keeps the same indent
            // whatever its depth.
            if (label.length() > 0 || name != null) {
                System.out.println(indent + kind + " " + (name == null ? "" : name + " ") + "\"" + label + "\"");
            }
        } else if (view.hasOnClickListeners() && name(view) != null) {
            System.out.println(indent + "button " + name(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /** The view's tag, else its id name, else null. */
    private static String name(View view) {
        // A String tag outranks the id name.
        if (view.getTag() instanceof String) {
            return (String) view.getTag();
        }
        if (view.getId() > 0) {
            try {
                // An id with no resource entry, such as one made at run time, makes this throw,
                // and the view then has no name.
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    private static View find(View view, String label, boolean field) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A typed field must be an EditText; a click target must have a click listener or be a
        // CompoundButton.
        boolean wanted = field ? view instanceof EditText : view.hasOnClickListeners() || view instanceof CompoundButton;
        // A match of the name, the text or, for fields, the hint with the label, ignoring case,
        // selects the view; the search is depth first and returns the first match.
        if (wanted && (label.equalsIgnoreCase(String.valueOf(name(view)))
                || view instanceof TextView && (label.equalsIgnoreCase(((TextView) view).getText().toString())
                || field && label.equalsIgnoreCase(String.valueOf(((TextView) view).getHint()))))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String asset(String name) throws Exception {
        // The asset is read whole from the Robolectric application's assets and decoded as UTF-8.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
