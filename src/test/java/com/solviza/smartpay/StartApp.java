/*
 * Plays a device run step by step. The activity stack, the services and bindings, and the pending
 * frame replies live in fields. Every action ends in settle, which advances the main looper;
 * between rounds it starts queued services, prints finished replies, and pushes or pops screens.
 * take reads one step: first open and back, then act for steps that aren't on a view, then a view
 * by id or by its shown text. seen collects the last text of each app view for "@" steps, while
 * toasts and dialog remember what show has already printed.
 */
package com.solviza.smartpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import backend.StationClient;
import terminal.Terminal;

/**
 * The start command (README, "Start the app"): starts the back-end stand-ins, boots the app as a device does (the
 * Application from the manifest, then the manifest's launcher), lets each screen run out, prints every screen it
 * reaches (activity and texts shown, dialogs, toasts) and writes a PNG of the last one. It plays the system's part:
 * started services are created and started, a binding to the app's own service gets its binder and creates it, a
 * screen's result goes back to the screen that asked for it, an implicit intent opens the screen that declares it
 * (one no screen declares, a system screen, leaves the app where it is).
 * Steps are taken from system properties, each on the screen shown at the time, separated by ';': "id=text" types
 * ("id=@other" types the text last shown by view "other"), "id" or a shown text taps (a list item by its text; a line
 * break reads as a space), "open:class[,name=text...]" opens that screen (with those text extras), "card:no,pin"
 * ("blank" added: with empty holder and account files), "track2:...", "scan:code" and "680:no,pin" present a card or
 * code, "send:port,type,content" sends a station client's frame (content URL-decoded: %01 a byte),
 * "push:json" pushes an order through the socket.io print server, "broadcast:action or receiver[,data]" sends a
 * broadcast, "wait:s" lets the app run on for that many seconds, "back" presses the back key. The prints of the run
 * are copied to target/prints/. start.password and start.station (start.name, start.guns, start.islg, start.options)
 * add the password and station setup steps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the open screens in start order; the last one is shown and is the only
     * resumed one.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The request that started each screen, null for screens opened directly, used to hand back
     * its result when it finishes.
     */
    private final Map<Activity, ShadowActivity.IntentForResult> started = new HashMap<>();
    /**
     * Created services by class name; entries under "bind:" + name are built but not created yet,
     * waiting for a start or a binding.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Bindings already handled, so each one creates its service at most once.
     */
    private final List<ServiceConnection> connections = new ArrayList<>();
    private final Map<String, String> seen = new HashMap<>();
    /**
     * Replies still pending, each with its port and type for the print.
     */
    private final Map<Future<byte[]>, String> sent = new HashMap<>();
    /**
     * How many of the app's shown toasts have been printed so far.
     */
    private int toasts;
    /**
     * The last dialog printed, so each dialog is printed only once.
     */
    private Dialog dialog;

    @Test
    public void start() throws Exception {
        Station.backend();
        // Cards and codes given as properties are presented before the launcher runs, so the first
        // screen already sees them.
        for (String kind : new String[] {"track2", "scan", "card"}) {
            if (System.getProperty("start." + kind) != null) {
                present(kind + ":" + System.getProperty("start." + kind));
            }
        }
        String steps = "";
        if (System.getProperty("start.password") != null) {
            steps += "et_pwd=" + System.getProperty("start.password") + ";tv_commit;";
        }
        if (System.getProperty("start.station") != null) {
            // Name and guns default to Station's values, cb_isLG is tapped only for start.islg=1,
            // and start.options is spliced in as extra steps; if empty it leaves an empty step
            // that the loop skips.
            steps += "et_stationCode=" + System.getProperty("start.station") + ";et_stationName="
                    + System.getProperty("start.name", Station.NAME) + ";et_gunNum="
                    + System.getProperty("start.guns", Station.GUNS) + ";"
                    + ("1".equals(System.getProperty("start.islg")) ? "cb_isLG;" : "")
                    + System.getProperty("start.options", "") + ";"
                    + "bt_backGroundSetting;bt_save;bt_saveSysSetting;";
        }
        steps += System.getProperty("start.steps", "");
        // Must run before the launcher, because the app may bind during its start.
        bindable();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
        // Empty steps, such as the one after a trailing ';', are skipped; the first step with
        // nothing to act on ends the run, and so does an empty stack.
        for (String step : steps.split(";")) {
            if (!step.isEmpty() && !stack.isEmpty() && !take(step.trim())) {
                System.out.println("-- step '" + step + "': nothing to take on this screen");
                break;
            }
        }
        if (!stack.isEmpty()) {
            png(top().getWindow().getDecorView());
        }
        File prints = new File(app.getFilesDir(), "prints");
        File kept = new File("target/prints").getAbsoluteFile();
        kept.mkdirs();
        // Old prints are removed so target/prints holds only this run's copies.
        for (File f : kept.listFiles()) {
            f.delete();
        }
        if (prints.exists()) {
            for (File f : prints.listFiles()) {
                Files.copy(f.toPath(), new File(kept, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            System.out.println("prints: " + kept);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Starts the screen of the intent on top of the others, then lets the screens run out. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent, ShadowActivity.IntentForResult request) throws Exception {
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved to the app's own activity that declares it; with none,
        // the stack is left untouched.
        if (component == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (r == null) {
                System.out.println("   no screen of the app for " + intent + ": it stays");
                return;
            }
            component = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
        }
        // The screen below is paused and stopped, and dropped for good if it was already
        // finishing, so finishing later never returns to it.
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1).pause().stop();
            if (below.get().isFinishing()) {
                stack.remove(below.destroy());
            }
        }
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(component.getClassName());
        stack.add(Robolectric.buildActivity(c, new Intent(intent)).setup()); // the recorded request keeps its intent
        // Keyed by the new activity so settle can hand its result back when it finishes.
        started.put(top(), request);
        settle();
    }

    /** The app's own services that hand out a binder: a binding gets it, then the system creates the service. */
    @SuppressWarnings("unchecked")
    private void bindable() throws Exception {
        // Each manifest service is built but not created, and onBind is called on it only to learn
        // whether it hands out a binder.
        for (ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            ServiceController<? extends Service> service = Robolectric.buildService((Class<? extends Service>) Class.forName(s.name));
            Intent bind = new Intent(app, service.get().getClass());
            IBinder binder = service.get().onBind(bind);
            if (binder != null) {
                // Robolectric then gives this binder to any bindService for that component; the
                // controller waits under "bind:" until a start or a binding creates it.
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
                services.put("bind:" + s.name, service);
            }
        }
    }

    /** The system's part for services: a started one is created (once) and started, a new binding creates its service. */
    @SuppressWarnings("unchecked")
    private void services() throws Exception {
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            // An intent without a component is resolved against the manifest; one that matches
            // nothing is skipped.
            ResolveInfo r = s.getComponent() != null ? null : app.getPackageManager().resolveService(s, 0);
            String name = r != null ? r.serviceInfo.name : s.getComponent() != null ? s.getComponent().getClassName() : null;
            if (name == null) {
                continue;
            }
            // The first start creates the service, reusing the instance from bindable so the
            // binder already handed out belongs to the running service; later starts only deliver
            // the intent.
            if (!services.containsKey(name)) {
                // a binding is recorded as a start too: the bound service is the one started
                ServiceController<? extends Service> bound = services.remove("bind:" + name);
                services.put(name, (bound != null ? bound
                        : Robolectric.buildService((Class<? extends Service>) Class.forName(name), s)).create());
            }
            // Every start is delivered with flags 0 and start id 1.
            services.get(name).withIntent(s).startCommand(0, 1);
        }
        // Each new binding is looked up once in Robolectric's private record of bindings to learn
        // which component it was bound to; the fields are read by reflection.
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            if (!connections.contains(c)) {
                connections.add(c);
                Field data = ShadowInstrumentation.class.getDeclaredField("serviceConnectionDataForServiceConnection");
                data.setAccessible(true);
                Object bound = ((Map<?, ?>) data.get(Shadow.extract(ShadowInstrumentation.getInstrumentation()))).get(c);
                if (bound == null) {
                    continue;
                }
                Field component = bound.getClass().getField("componentNameForBindService");
                component.setAccessible(true);
                ComponentName name = (ComponentName) component.get(bound);
                // Only a service still waiting under "bind:" is created here; one that was already
                // started keeps its instance.
                ServiceController<? extends Service> service = name == null ? null : services.remove("bind:" + name.getClassName());
                if (service != null) {
                    services.put(name.getClassName(), service.create());
                }
            }
        }
    }

    /** Runs the main looper (clock and replies) until a screen opens or ~5 s pass, and prints what is shown. */
    private void settle() throws Exception {
        // 60 rounds of 100 ms advance the looper clock by 6 s, with 60 × 10 ms of real pauses for
        // the app's threads.
        settle(60, 10);
    }

    /** As many rounds of 100 ms on the main looper's clock, each with a pause of that many ms for the app's threads. */
    private void settle(int rounds, int pause) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(pause);
            services();
            for (Future<byte[]> f : new ArrayList<>(sent.keySet())) {
                if (f.isDone()) {
                    System.out.println("   reply to " + sent.remove(f) + ": " + Station.reply(f));
                }
            }
            // A screen started by the top one is opened at once and this settle ends; open's own
            // settle carries the run on.
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                show();
                open(next.intent, next);
                return;
            }
            // Finished screens are popped one after another, so a chain of screens finishing
            // together unwinds in one round.
            while (!stack.isEmpty() && top().isFinishing()) {
                show();
                Activity done = top();
                stack.remove(stack.size() - 1).pause().stop().destroy();
                if (!stack.isEmpty()) {
                    // The screen below is restarted and started before it receives the result and
                    // resumed after, the order Android uses for onActivityResult.
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1).restart().start();
                    ShadowActivity.IntentForResult request = started.remove(done);
                    // Only requests made for a result, with code 0 or more, get one; screens
                    // opened by open: steps or by the launcher have no request.
                    if (request != null && request.requestCode >= 0) {
                        shadowOf(below.get()).receiveResult(request.intent, shadowOf(done).getResultCode(),
                                shadowOf(done).getResultIntent());
                    }
                    below.resume();
                }
            }
        }
        show();
    }

    private void show() {
        if (stack.isEmpty()) {
            return;
        }
        Activity a = top();
        System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
        System.out.println("   " + String.join(" | ", texts(a.getWindow().getDecorView(), new ArrayList<String>())));
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog is printed only the first time it is found showing.
        if (d != null && d != dialog && d.isShowing()) {
            dialog = d;
            System.out.println("   dialog: " + String.join(" | ", texts(d.getWindow().getDecorView(), new ArrayList<String>())));
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        // A toast without a custom view prints its text only while it is the latest, since
        // ShadowToast gives text for that one alone; otherwise an empty line is printed.
        for (; toasts < shown.size(); toasts++) {
            View v = shown.get(toasts).getView();
            System.out.println("   toast: " + (v != null ? String.join(" | ", texts(v, new ArrayList<String>()))
                    : shown.get(toasts) == ShadowToast.getLatestToast() ? ShadowToast.getTextOfLatestToast() : ""));
        }
    }

    private List<String> texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty EditText prints its hint in brackets, so the print shows which fields are
            // waiting for input.
            String s = t.getText().length() > 0 ? t.getText().toString()
                    : t instanceof EditText && t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (v instanceof CompoundButton) {
                s = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + s;
            }
            if (!s.isEmpty()) {
                out.add(s.replace('\n', ' '));
            }
            // App resource ids have 0x7f as their top byte, so framework ids never enter seen; an
            // empty text is recorded too.
            if (v.getId() >>> 24 == 0x7f) {
                seen.put(app.getResources().getResourceEntryName(v.getId()), t.getText().toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Presents a card or code: "card:no,pin[,blank]", "track2:...", "scan:code", "680:no,pin". */
    private static void present(String step) throws Exception {
        // The part after the first ':' is split on commas; card takes number and PIN, and any
        // third field gives the card empty files 0x16 and 0x19 of 96 and 128 bytes.
        String[] kv = step.split(":", 2);
        String[] card = kv[1].split(",");
        if (kv[0].equals("card")) {
            Terminal.icCard = new Terminal.CpuCard(card[0], card[1]);
            if (card.length > 2) {
                Terminal.icCard.files.put(0x16, new byte[96]);
                Terminal.icCard.files.put(0x19, new byte[128]);
            }
        } else if (kv[0].equals("track2")) {
            Terminal.track2 = kv[1];
        } else if (kv[0].equals("scan")) {
            Terminal.scanCode = kv[1];
        } else {
            // Any other prefix goes to backend.Edc680, loaded through the system class loader,
            // whose static card and pin fields are set.
            Class<?> edc = ClassLoader.getSystemClassLoader().loadClass("backend.Edc680");
            edc.getField("card").set(null, card[0]);
            edc.getField("pin").set(null, card[1]);
        }
    }

    /** The steps that aren't taken on a view: present, send, push, broadcast, wait; false for a view's step. */
    private boolean act(String step) throws Exception {
        String[] kv = step.split(":", 2);
        // Steps without ':' or with another prefix belong to views, so take goes on to look for
        // one.
        if (kv.length < 2 || !kv[0].matches("card|track2|scan|680|send|push|broadcast|wait")) {
            return false;
        }
        System.out.println("-- " + step);
        if (kv[0].equals("send")) {
            // Split at most in three, so the content may contain commas; it is URL-decoded as GBK,
            // so %01 becomes byte 1, and missing content sends an empty frame.
            String[] frame = kv[1].split(",", 3);
            sent.put(Station.send(Integer.parseInt(frame[0]), StationClient.frame(frame[1],
                    frame.length > 2 ? URLDecoder.decode(frame[2], "GBK").getBytes("GBK") : new byte[0])),
                    frame[0] + " " + frame[1]);
        } else if (kv[0].equals("push")) {
            // Pushes to the station code saved in the "smart" preferences, or an empty code if
            // none is saved; the call returns how many terminals took it.
            System.out.println("   pushed to " + ClassLoader.getSystemClassLoader().loadClass("backend.PrintPush")
                    .getMethod("order", String.class, String.class)
                    .invoke(null, app.getSharedPreferences("smart", 0).getString("stationcode", ""), kv[1]) + " terminal(s)");
        } else if (kv[0].equals("broadcast")) {
            String[] b = kv[1].split(",", 2);
            // A name starting with "android." is an action; anything else is taken as a receiver
            // class of the app.
            Intent intent = b[0].startsWith("android.") ? new Intent(b[0]) : new Intent().setClassName(app, b[0]);
            if (b.length > 1) {
                intent.setData(Uri.parse(b[1]));
                // the manifest receiver whose filter takes the data (Robolectric registers them by action only)
                for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                    intent.setClassName(app, r.activityInfo.name);
                }
            }
            // Receivers read the network from this extra, so a connected Wi-Fi NetworkInfo is
            // attached.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(b[0])) {
                intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            }
            app.sendBroadcast(intent);
        } else if (kv[0].equals("wait")) {
            // wait:s runs s × 10 rounds of 100 ms with 100 ms real pauses, so both clocks move
            // about s seconds; wait:3 is 30 rounds. It returns without the extra settle.
            settle(Integer.parseInt(kv[1]) * 10, 100);
            return true;
        } else {
            present(step);
        }
        settle();
        return true;
    }

    /**
     * One step on the dialog or screen shown: "id=text" types into the view ("id=@other": the text view "other" showed
     * last), "id" or a shown text taps it (the clickable one first; an item of a list or grid by its own click).
     */
    private boolean take(String step) throws Exception {
        if (step.startsWith("open:")) {
            System.out.println("-- " + step);
            // The class comes first, then name=value string extras; a value cannot hold a comma.
            String[] extras = step.substring(5).split(",");
            Intent intent = new Intent().setClassName(app, extras[0]);
            for (int i = 1; i < extras.length; i++) {
                intent.putExtra(extras[i].split("=", 2)[0], extras[i].split("=", 2)[1]);
            }
            open(intent, null);
            return true;
        }
        if (step.equals("back")) {
            System.out.println("-- back");
            // Back always goes to the top screen, even while a dialog is showing.
            top().onBackPressed();
            settle();
            return true;
        }
        if (act(step)) {
            return true;
        }
        // Split at the first '=' only, so typed text may itself contain '='.
        String[] kv = step.split("=", 2);
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing latest dialog takes the step instead of the screen.
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        int id = app.getResources().getIdentifier(kv[0], "id", app.getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        // With no id match, a tap step looks for a shown text, first one on a view that is
        // clickable itself, then any.
        if (v == null && kv.length == 1) {
            v = find(root, step, true);
            v = v != null ? v : find(root, step, false);
        }
        if (v == null) {
            return false;
        }
        System.out.println("-- " + step);
        if (kv.length == 2) {
            ((TextView) v).setText(kv[1].startsWith("@") ? seen.get(kv[1].substring(1)) : kv[1]);
            return true;
        }
        // A tap on a view that isn't clickable passes up to its parents; inside an AdapterView it
        // fires the item click for the view's position instead.
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return true;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
        return true;
    }

    /** The shown text view with this text: with clickable, only one that can be clicked itself. */
    private static View find(View v, String text, boolean clickable) {
        // Depth-first, so the first match wins; line breaks compare as spaces, so a two-line label
        // is named with a space.
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString().replace('\n', ' '))
                && (!clickable || v.isClickable())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void png(View root) throws Exception {
        // At least 1×1, because a view never laid out has size 0 and createBitmap rejects a zero
        // size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // start.png names the file, target/start.png by default, resolved against the working
        // directory.
        File file = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file);
    }
}
