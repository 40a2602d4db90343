// Stand-in for the peergine "JingWan" live-video library (vendor JNI library, not served by any
// registry): a device stand-in that connects two parties in the same process. Initialize puts an
// instance online under its user id (then "Login" "0"); VideoRequest(id, param, wait) reaches the
// instance online under that id ("VideoRequest"; if none: "Offline", or with wait != 0 it waits
// for that id to come online), "Busy" if it is in a call. VideoAccept answers "Accept" and then
// "Connect", "RenderJoin" and a first "VideoStatus" (Kbps=..&Fps=..&Frames=n); VideoRefuse /
// VideoCancel answer "Refuse" / "VideoCancel". TextMsgSend delivers "Message", VoiceMsgSend
// "FilePutRequest" (file name, duration ms) taken with VoiceMsgAccept ("FileFinish"). VideoStop
// gives both sides "VideoStop" with who stopped ("Requester" or "Accepter") and "Disconnect";
// Cleanup stops a call still on and goes offline. Events reach OnEventListener.event(task, data,
// peer) on the main thread. There is no camera or network video: the window is a plain
// SurfaceView and VideoCamera saves a blank frame of its size.
package com.selrora.comm.folkcamjy.peergine.android.jingwan;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.selrora.comm.folkcamjy.peergine.android.live.pgLibLiveMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class pgLibJingWan {

    public interface OnEventListener {
        void event(String sAct, String sData, String sPeer);
    }

    /** A call between the side that asked (requester) and the side asked (accepter). */
    private static class Call {
        final pgLibJingWan requester;
        final String accepterId;
        final String param;
        pgLibJingWan accepter;
        boolean accepted;
        File voiceFile;
        pgLibJingWan voiceTo;

        Call(pgLibJingWan requester, String accepterId, String param) {
            this.requester = requester;
            this.accepterId = accepterId;
            this.param = param;
        }

        pgLibJingWan other(pgLibJingWan side) {
            return side == requester ? accepter : requester;
        }
    }

    /** Instances online in this process, by user id. */
    private static final Map<String, pgLibJingWan> online = new HashMap<>();
    /** Calls waiting for their accepter's id to come online. */
    private static final Map<String, List<Call>> waiting = new HashMap<>();
    private static final Object lock = online;

    private volatile OnEventListener listener;
    private volatile boolean initialized;
    private String user;
    private int mode;
    private Context context;
    private Call call;
    private int wndWidth = 320;
    private int wndHeight = 240;
    private int showMode;
    private int videoSource;
    private String videoParam;
    private boolean voiceOn;
    private boolean volumeOn = true;
    private boolean flashlightOn;
    private MediaPlayer voicePlayer;

    public boolean Initialize(int iMode, String sUser, String sPass, String sSvrAddr,
                              String sRelayAddr, int iP2PTryTime, String sVideoParam, Context oCtx) {
        if (oCtx == null || sUser == null || sUser.length() == 0 || sSvrAddr == null
                || sSvrAddr.length() == 0) {
            return false;
        }
        synchronized (lock) {
            if (initialized) {
                return true;
            }
            mode = iMode;
            user = sUser;
            context = oCtx;
            videoParam = sVideoParam;
            initialized = true;
            online.put(user, this);
            post(this, "Login", "0", user);
            List<Call> calls = waiting.remove(user);
            if (calls != null) {
                for (Call waitingCall : calls) {
                    reach(waitingCall, this);
                }
            }
        }
        return true;
    }

    public void SetEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public SurfaceView WndCreate(int iW, int iH) {
        if (!initialized) {
            return null;
        }
        wndWidth = iW;
        wndHeight = iH;
        return new SurfaceView(context);
    }

    public boolean VideoRequest(String sCapID, String sParam, int iWait) {
        synchronized (lock) {
            if (!initialized || call != null || sCapID == null) {
                return false;
            }
            Call newCall = new Call(this, sCapID, sParam);
            call = newCall;
            pgLibJingWan target = online.get(sCapID);
            if (target != null && target != this) {
                reach(newCall, target);
            } else if (iWait != 0) {
                List<Call> calls = waiting.get(sCapID);
                if (calls == null) {
                    calls = new ArrayList<>();
                    waiting.put(sCapID, calls);
                }
                calls.add(newCall);
            } else {
                call = null;
                post(this, "Offline", sCapID, sCapID);
            }
            return true;
        }
    }

    /** The asked side is online: the call rings there, or "Busy" when it is in another call. */
    private static void reach(Call newCall, pgLibJingWan target) {
        if (newCall.requester.call != newCall) {
            return;
        }
        if (target.call != null) {
            newCall.requester.call = null;
            post(newCall.requester, "Busy", target.user, target.user);
            return;
        }
        newCall.accepter = target;
        target.call = newCall;
        post(target, "VideoRequest", newCall.param, newCall.requester.user);
    }

    public void VideoAccept() {
        synchronized (lock) {
            Call current = call;
            if (current == null || current.accepter != this || current.accepted) {
                return;
            }
            current.accepted = true;
            pgLibJingWan requester = current.requester;
            post(requester, "Accept", user, user);
            post(requester, "Connect", user, user);
            post(this, "Connect", requester.user, requester.user);
            post(this, "RenderJoin", requester.user, requester.user);
            String status = "Kbps=" + bitRate() + "&Fps=15&Frames=1";
            post(requester, "VideoStatus", status, user);
            post(this, "VideoStatus", status, requester.user);
        }
    }

    public void VideoRefuse() {
        synchronized (lock) {
            Call current = call;
            if (current == null || current.accepter != this || current.accepted) {
                return;
            }
            end(current);
            post(current.requester, "Refuse", user, user);
        }
    }

    public void VideoCancel(String sCapID, String sParam) {
        synchronized (lock) {
            Call current = call;
            if (current == null || current.requester != this) {
                return;
            }
            if (current.accepted) {
                stop(current, this);
                return;
            }
            end(current);
            if (current.accepter != null) {
                post(current.accepter, "VideoCancel", current.param, user);
            }
        }
    }

    public void VideoStop() {
        synchronized (lock) {
            if (call != null) {
                stop(call, this);
            }
        }
    }

    /** Both sides hear who stopped; a connected call also reports "Disconnect". */
    private static void stop(Call current, pgLibJingWan stopper) {
        String who = stopper == current.requester ? "Requester" : "Accepter";
        end(current);
        pgLibJingWan other = current.other(stopper);
        post(stopper, "VideoStop", who, other != null ? other.user : current.accepterId);
        if (other != null) {
            post(other, "VideoStop", who, stopper.user);
        }
        if (current.accepted) {
            post(stopper, "Disconnect", other.user, other.user);
            post(other, "Disconnect", stopper.user, stopper.user);
        }
    }

    private static void end(Call current) {
        if (current.requester.call == current) {
            current.requester.call = null;
        }
        if (current.accepter != null && current.accepter.call == current) {
            current.accepter.call = null;
        }
        List<Call> calls = waiting.get(current.accepterId);
        if (calls != null) {
            calls.remove(current);
            if (calls.isEmpty()) {
                waiting.remove(current.accepterId);
            }
        }
    }

    public boolean VideoShowMode(int iMode) {
        if (!initialized) {
            return false;
        }
        showMode = iMode;
        return true;
    }

    /** Switches the capture camera (0 back, 1 front); only a capturing side has one. */
    public boolean VideoSource(int iCameraNo) {
        if (!initialized || mode != pgLibLiveMode.Capture) {
            return false;
        }
        videoSource = iCameraNo;
        return true;
    }

    public void VideoParam(String sParam) {
        videoParam = sParam;
    }

    /** Saves the frame now on screen as a JPEG; there is one only while a call is connected. */
    public boolean VideoCamera(String sJpgPath) {
        synchronized (lock) {
            if (call == null || !call.accepted) {
                return false;
            }
        }
        Bitmap frame = Bitmap.createBitmap(wndWidth, wndHeight, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(sJpgPath)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            frame.recycle();
        }
    }

    public void VoiceCtrl(boolean bEnable) {
        voiceOn = bEnable;
    }

    public void VolumeSet(boolean bOn, int iVolume) {
        volumeOn = bOn;
        if (voicePlayer != null) {
            float level = bOn ? 1f : 0f;
            voicePlayer.setVolume(level, level);
        }
    }

    public boolean TextMsgSend(String sMsg) {
        synchronized (lock) {
            if (call == null || !call.accepted) {
                return false;
            }
            post(call.other(this), "Message", sMsg, user);
            return true;
        }
    }

    /** Offers a recorded voice file to the other side ("FilePutRequest" there). */
    public boolean VoiceMsgSend(String sPath, long lDurationMs) {
        File file = new File(sPath);
        synchronized (lock) {
            if (call == null || !call.accepted || !file.isFile()) {
                return false;
            }
            call.voiceFile = file;
            call.voiceTo = call.other(this);
            post(call.voiceTo, "FilePutRequest", file.getName(), String.valueOf(lDurationMs));
            return true;
        }
    }

    /** Takes the voice file offered to this side and saves it at sPath. */
    public void VoiceMsgAccept(String sPath) {
        File source;
        pgLibJingWan sender;
        synchronized (lock) {
            if (call == null || call.voiceTo != this || call.voiceFile == null) {
                return;
            }
            source = call.voiceFile;
            sender = call.other(this);
            call.voiceFile = null;
            call.voiceTo = null;
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(sPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            post(this, "FileFinish", sPath, sender.user);
            post(sender, "FileFinish", source.getPath(), user);
        } catch (IOException e) {
            post(this, "FileAbort", sPath, sender.user);
            post(sender, "FileAbort", source.getPath(), user);
        }
    }

    public boolean VoiceMsgPlayStart(String sPath) {
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(sPath);
            player.prepare();
            float level = volumeOn ? 1f : 0f;
            player.setVolume(level, level);
            player.start();
            voicePlayer = player;
            return true;
        } catch (Exception e) {
            player.release();
            return false;
        }
    }

    public void FlashlightEnabledSet(boolean bEnable) {
        flashlightOn = bEnable && mode == pgLibLiveMode.Capture;
    }

    /** Stops a call still on, goes offline and reports nothing more to this side. */
    public void Cleanup() {
        synchronized (lock) {
            initialized = false;
            listener = null;
            if (call != null) {
                stop(call, this);
            }
            if (user != null && online.get(user) == this) {
                online.remove(user);
            }
        }
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    private int bitRate() {
        int at = videoParam == null ? -1 : videoParam.indexOf("(BitRate){");
        if (at < 0) {
            return 800;
        }
        int start = at + "(BitRate){".length();
        int close = videoParam.indexOf('}', start);
        try {
            return Integer.parseInt(videoParam.substring(start, close));
        } catch (RuntimeException e) {
            return 800;
        }
    }

    /** Delivers an event to one side on the main thread, unless that side was cleaned up. */
    private static void post(final pgLibJingWan side, final String sAct, final String sData,
                             final String sPeer) {
        if (side == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnEventListener target = side.listener;
                if (side.initialized && target != null) {
                    target.event(sAct, sData == null ? "" : sData, sPeer == null ? "" : sPeer);
                }
            }
        });
    }
}
