package com.app.ide.core.tasks;

import com.rendador.util.FeedbackResponse;
import com.dalvarel.check.AccountListFuture;
import com.dalvarel.check.FeedbackResult;
import com.dalvarel.check.FeedbackSource;
import com.dalvarel.check.LicenseManager;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.ui.laf.LafManagerImpl;
import com.intellij.idea.SplashManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.SystemInfoRt;
import com.intellij.ui.JBColor;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * EAP反馈对话框管理类
 *
 * 功能说明：
 * 1. 显示EAP反馈对话框
 * 2. 显示隐私策略同意对话框
 * 3. 处理反馈提交流程
 * 4. 管理反馈对话框的创建和显示
 */
public final class EapFeedbackDialogs {

    /**
     * 显示EAP反馈对话框
     *
     * @param licenseManager 许可证管理器
     * @param appName 标题中使用的名称
     * @param key 混淆密钥
     */
    public static void showFeedbackDialog(LicenseManager licenseManager, @NotNull @NlsSafe String appName, long key) {
        // Delegates to showContextDialogWithTitle with the EAP scope and the caller's name as
        // title. The key is XORed with a constant here and again at each later hop, so the value
        // that finally reaches createDialog decides which title pattern lookupString returns.
        showContextDialogWithTitle(licenseManager, FeedbackScope.EAPContext, key ^ 0x3418eb0629bbL, appName);
    }

    /**
     * 显示隐私策略同意对话框
     *
     * @param appName 标题中使用的名称
     * @param key 混淆密钥
     */
    public static void showConsentDialog(@NotNull @NlsSafe String appName, long key) {
        // Finds the EAP consent entry; the key passed along does not affect which entry
        // findEapConsent returns.
        Consent eapConsent = findEapConsent(key ^ 0x1ae0b54df18cL);
        // With no EAP consent registered, nothing is built or shown.
        if (eapConsent != null) {
            // Builds a ConsentDialog through createConsentDialog, which applies the shared size,
            // colours, title and close listener from createDialog.
            DialogWrapper dialog = createConsentDialog(appName, eapConsent, key ^ 0xaaf36540ca1L);
            // The dialog is shown inside SplashManager.executeWithHiddenSplash with its own window
            // passed in, so the splash is hidden while the dialog is up.
            SplashManager.executeWithHiddenSplash(dialog.getWindow(), () -> dialog.show());
        }
    }

    /**
     * 显示反馈对话框（带默认标题）
     *
     * @param licenseManager 许可证管理器
     * @param feedbackContext 反馈上下文
     * @param key 混淆密钥
     */
    public static void showContextDialog(LicenseManager licenseManager, FeedbackScope feedbackContext, long key) {
        // Same path as showContextDialogWithTitle, with the application's version name from
        // getAppVersion used as the title.
        showContextDialogWithTitle(licenseManager, feedbackContext, key ^ 0x12f89125eedeL, getAppVersion());
    }

    /**
     * 显示反馈对话框（带标题）
     */
    public static void showContextDialogWithTitle(LicenseManager licenseManager, FeedbackScope feedbackContext, long key, @NotNull @NlsSafe String title) {
        // Builds an EapSubmitter-backed dialog for the given scope; the key gets one more XOR
        // before createContextDialog adds its own.
        DialogWrapper dialog = createContextDialog(licenseManager, key ^ 0x55bca6bab73aL, feedbackContext, title);
        // As in showConsentDialog, the dialog is shown while the splash is hidden.
        SplashManager.executeWithHiddenSplash(dialog.getWindow(), () -> dialog.show());
    }

    /**
     * 提交反馈
     */
    public static void submitFeedbackEncoded(EventBus bus, int keyHigh, boolean retryable,
                                             int keyMiddle, char keyLow, @Nullable String name) {
        // 解码参数
        long key = ((long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x69bc96646fe8L;

        // Splits the decoded 64-bit key into its top 32 bits, bits 16 to 31, and bits 0 to 15;
        // submitFeedbackRequest rebuilds the same long from them. For example, 0x000000010002_0003
        // becomes high 1, middle 2 and low 3. The title is the application version name.
        submitFeedbackRequest(bus, retryable, name, getAppVersion(), (int) (key >>> 32),
                (int) (key << 32 >>> 48), (char) (int) (key << 48 >>> 48));
    }

    /**
     * 提交反馈请求
     */
    public static void submitFeedbackRequest(EventBus bus,
                                             boolean retryable, @Nullable String name, @NotNull @NlsSafe String title,
                                             int keyHigh, int keyMiddle, char keyLow) {
        // 解码参数
        long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // Two keys are derived from the same input: one drives dialog creation and one is handed
        // to the bus.
        long dialogKey = key ^ 0xea812b9f575L;
        long flowKey = key ^ 0x5aef632ce4cL;
        // The flow key is split the same way it was received, into a high int, a middle 16-bit
        // value and a low 16-bit value, to match bus.configure's parameters.
        int flowKeyHigh = (int) (flowKey >>> 32);
        int flowKeyMiddle = (int) (flowKey << 32 >>> 48);
        int flowKeyLow = (int) (flowKey << 48 >>> 48);

        // The scope is always ManualLoginContext here, whatever the bus was created for.
        DialogWrapper dialog = createFeedbackDialog(bus, FeedbackScope.ManualLoginContext, dialogKey, title);
        // The bus is configured after the dialog that uses it is built, and before show is called.
        bus.configure(flowKeyHigh, retryable, name, flowKeyMiddle, (char) flowKeyLow);
        // Unlike the other show paths, this one calls show directly, without hiding the splash.
        dialog.show();
    }

    /**
     * 异步请求反馈
     */
    private static CompletableFuture<FeedbackResult<FeedbackResponse>> requestFeedbackAsync(LicenseManager licenseManager,
                            FeedbackSource context, boolean retryable, @Nullable String name, @NotNull @NlsSafe String title) {
        // Returned to the caller before any dialog exists; it is given to ResultCallback, which is
        // where its outcome comes from.
        CompletableFuture<FeedbackResult<FeedbackResponse>> future = new CompletableFuture<>();

        // All dialog work is queued on the Swing event thread, so this method returns immediately
        // whatever thread calls it.
        SwingUtilities.invokeLater(() -> {
            // A fixed key is used for this path, not one passed in. It splits into a callback key
            // and a flow key, and the flow key is split into three parts for
            // submitFeedbackRequest.
            long key = 120391186835207L;
            long callbackKey = key ^ 0x5e4dd0c32a10L;
            long flowKey = key ^ 0x694e07f41831L;
            int flowKeyHigh = (int) (flowKey >>> 32);
            int flowKeyMiddle = (int) (flowKey << 32 >>> 48);
            int flowKeyLow = (int) (flowKey << 48 >>> 48);

            // Each request gets a fresh EapSubmitter bound to the license manager and the given
            // source.
            EventBus bus = new EapSubmitter(licenseManager, context);
            // The callback is registered before submitFeedbackRequest configures and shows the
            // dialog, so it is in place by the time the dialog runs.
            bus.setCallback(new ResultCallback(future), callbackKey);
            submitFeedbackRequest(bus, retryable, name, title, flowKeyHigh, flowKeyMiddle, (char) flowKeyLow);
        });

        return future;
    }

    /**
     * 获取应用版本
     */
    @NlsSafe
    private static String getAppVersion() {
        // Uses the shadow ApplicationInfoImpl instance's version name. Both the default title and
        // submitFeedbackEncoded's title come from here.
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    /**
     * 检查反馈是否允许
     */
    private static boolean isFeedbackAllowed(FeedbackResult<FeedbackResponse> result) {
        // True when there is no result, no value, or no content, and also when the result reports
        // success. Only a failed result that carries content yields false.
        return result == null
                || result.getValue() == null
                || result.getValue().getContent() == null
                || result.isSuccess();
    }

    /**
     * 查找EAP同意对象（取第一个）
     */
    @Nullable
    static Consent findEapConsent(long key) {
        // Reads the consents that match the EAP feedback condition and takes the list from the
        // returned pair.
        List<Consent> consents = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
        // Only the first matching consent is used; an empty list yields null, which
        // showConsentDialog treats as nothing to show.
        return consents.isEmpty() ? null : consents.get(0);
    }

    /**
     * 创建反馈对话框
     */
    private static DialogWrapper createContextDialog(LicenseManager licenseManager, long key, @NotNull FeedbackScope scope, @NotNull @NlsSafe String title) {
        // Context dialogs always submit with FeedbackSource.EAP, whatever scope is passed.
        EventBus bus = new EapSubmitter(licenseManager, FeedbackSource.EAP);
        return createFeedbackDialog(bus, scope, key ^ 0x341fe24ae882L, title);
    }

    /**
     * 创建反馈对话框
     */
    private static DialogWrapper createFeedbackDialog(EventBus bus, FeedbackScope feedbackContext, long key, @NotNull @NlsSafe String title) {
        // The supplier defers building DialogFactory until createDialog has installed macOS fonts.
        // The factory's first argument is a fixed XOR of two constants and does not depend on the
        // key.
        return createDialog(title, () -> new DialogFactory(0x1f9dc684e95cL ^ 0x1020b1bacf2fL, bus, feedbackContext, title), key ^ 0x1d9bad9cf42eL);
    }

    /**
     * 创建同意对话框
     */
    private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String title, Consent consent, long key) {
        return createDialog(title, () -> {
            // The consent dialog gets a fixed key, split into high, middle and low parts for
            // ConsentDialog's constructor, independent of the key passed in.
            long dialogKey = 0x43861ffd89ffL ^ 0x16d7513560c5L;
            return new ConsentDialog(title, (int) (dialogKey >>> 32),
                    (int) (dialogKey << 32 >>> 48), (char) (int) (dialogKey << 48 >>> 48), consent);
        }, key ^ 0x3eebdd4cf74aL);
    }

    /**
     * 创建对话框
     */
    private static DialogWrapper createDialog(@NotNull @NlsSafe String dialogName, @NotNull Supplier<DialogWrapper> dialogSupplier, long key) {
        // On macOS the fonts go into the UIManager defaults before the supplier runs, so the
        // dialog's components are created with them.
        if (SystemInfoRt.isMac) {
            LafManagerImpl.installMacOSXFonts(UIManager.getDefaults());
        }

        DialogWrapper dialog = dialogSupplier.get();

        // Every dialog built here is fixed at 600 by 500 pixels, uses the theme background on both
        // the content pane and the root pane, and cannot be resized.
        dialog.setSize(600, 500);
        dialog.getContentPanel().setBackground(JBColor.background());
        dialog.getRootPane().setBackground(JBColor.background());
        dialog.setResizable(false);

        // The title pattern comes from lookupString, chosen by the low 32 bits of the key that
        // arrived here, and is formatted through IdeBundle with the dialog name as its argument.
        // Any change to an XOR constant upstream changes which table entry is read and how it is
        // decoded.
        dialog.setTitle(IdeBundle.message(lookupString(-2034075330 - 21549, -2034075330 - 489, (int) key), dialogName));

        // DialogCloseListener is attached to the window so that closing it is handled for every
        // dialog built here.
        dialog.getWindow().addWindowListener(new DialogCloseListener(dialog));
        return dialog;
    }

    /**
     * 隐藏对话框
     */
    private static void hideDialog(JDialog dialog) {
        // Only hides the window; it is not disposed here.
        dialog.setVisible(false);
    }

    /**
     * 等待反馈结果
     */
    private static FeedbackResult awaitResult(AccountListFuture accountList) {
        // Blocks the calling thread for up to 30000 ms, that is 30 seconds, and casts the account
        // list result to a raw FeedbackResult.
        return (FeedbackResult) accountList.get(30000, TimeUnit.MILLISECONDS);
    }

    /**
     * 继续反馈流程
     */
    private static CompletionStage continueFeedback(LicenseManager licenseManager, FeedbackSource context, String title, FeedbackResult result) {
        // When isFeedbackAllowed is true, a new asynchronous request starts with retry disabled
        // and the previous result's message as the name. Otherwise the same result is wrapped in
        // an already completed stage.
        return isFeedbackAllowed(result)
                ? requestFeedbackAsync(licenseManager, context, false, result.getMessage(), title)
                : CompletableFuture.completedFuture(result);
    }

    // 加密字符串表
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings: an entry stays null until lookupString first decodes that
     * index, and is then reused.
     */
    private static final String[] decodedStrings;

    static {
        // 按长度前缀切分两段内嵌数据，并逐字符异或得到加密字符串
        String[] arr = new String[16];
        // Counts the segments produced; both parts write into the same 16-slot array.
        int count = 0;
        String localString = "";
        int localLength = "".length();
        // The first segment's length is given directly. Later lengths are read from the character
        // that follows each segment.
        char segmentLength = '\u0012';
        // Starts at -1 because the loop pre-increments. This lands on the first data character,
        // and after each segment it steps over that segment's length character.
        int position = -1;
        int key = 119;
        boolean secondPart = false;
        while (true) {
            ++position;
            // Cuts the next segment of segmentLength characters starting at the current position.
            final String encodedString = localString.substring(position, position + segmentLength);
            final char[] chars = encodedString.toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask cycles with period 7. For example, index 8 gives 8 % 7 = 1 and so mask
                // 81; in the first part, with key 119, that character is XORed with 119 ^ 81 = 38.
                switch (i % 7) {
                    case 0: mask = 2; break;
                    case 1: mask = 81; break;
                    case 2: mask = 45; break;
                    case 3: mask = 111; break;
                    case 4: mask = 62; break;
                    case 5: mask = 22; break;
                    default: mask = 111; break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            // Segments are stored in input order, so the first part fills the low indexes and the
            // second part continues after them.
            arr[count++] = new String(chars).intern();
            // Advances past the segment. If data remains, the character there becomes the next
            // length and is skipped by the next pre-increment.
            if ((position += segmentLength) < localLength) {
                segmentLength = localString.charAt(position);
                continue;
            }
            // Once the second part is used up the loop ends. Otherwise the state is reset for the
            // second part, with length 12 and key 46.
            if (secondPart) {
                break;
            }
            localString = "";
            localLength = "".length();
            segmentLength = '\f';
            position = -1;
            key = 46;
            secondPart = true;
        }
        encodedStrings = arr;
        // Sized to match the 16-slot encoded table, so lookupString can index both with the same
        // value.
        decodedStrings = new String[16];
    }

    // 解密加密字符串表中的条目并缓存
    private static String lookupString(int aHi, int aLowWithHi, int aMid) {
        // The table index is the low 16 bits of aHi XOR aMid XOR a fixed mask. It must come out
        // between 0 and 15, or both array reads fail.
        int c = (aHi ^ aMid ^ 0xffffdb7c) & 0xffff;
        // Each entry is decoded only on first use; later calls return the cached, interned string.
        if (decodedStrings[c] == null) {
            String encodedString = encodedStrings[c];
            final char[] charArray = encodedString.toCharArray();
            int k;
            // The low byte of the stored string's first character selects an offset k from a fixed
            // 256-entry table. Each byte value from 0 to 254 has its own case, and 255 falls to
            // the default.
            switch (charArray[0] & 255) {
                case 0:  k = 217; break;
                case 3:  k = 6; break;
                case 1:  k = 155; break;
                case 2:  k = 121; break;
                case 4:  k = 97; break;
                case 5:  k = 149; break;
                case 6:  k = 61; break;
                case 7:  k = 98; break;
                case 8:  k = 219; break;
                case 9:  k = 132; break;
                case 10: k = 62; break;
                case 11: k = 48; break;
                case 12: k = 12; break;
                case 13: k = 10; break;
                case 14: k = 164; break;
                case 15: k = 207; break;
                case 16: k = 228; break;
                case 17: k = 179; break;
                case 18: k = 205; break;
                case 19: k = 141; break;
                case 20: k = 185; break;
                case 21: k = 190; break;
                case 22: k = 102; break;
                case 23: k = 53; break;
                case 24: k = 180; break;
                case 25: k = 42; break;
                case 26: k = 21; break;
                case 27: k = 169; break;
                case 28: k = 123; break;
                case 29: k = 233; break;
                case 30: k = 239; break;
                case 31: k = 168; break;
                case 32: k = 24; break;
                case 33: k = 100; break;
                case 34: k = 124; break;
                case 35: k = 158; break;
                case 36: k = 177; break;
                case 37: k = 69; break;
                case 38: k = 167; break;
                case 39: k = 40; break;
                case 40: k = 224; break;
                case 41: k = 43; break;
                case 42: k = 250; break;
                case 43: k = 243; break;
                case 44: k = 106; break;
                case 45: k = 152; break;
                case 46: k = 29; break;
                case 47: k = 246; break;
                case 48: k = 172; break;
                case 49: k = 192; break;
                case 50: k = 91; break;
                case 51: k = 231; break;
                case 52: k = 253; break;
                case 53: k = 78; break;
                case 54: k = 116; break;
                case 55: k = 128; break;
                case 56: k = 118; break;
                case 57: k = 142; break;
                case 58: k = 214; break;
                case 59: k = 105; break;
                case 60: k = 36; break;
                case 61: k = 138; break;
                case 62: k = 83; break;
                case 63: k = 229; break;
                case 64: k = 139; break;
                case 65: k = 133; break;
                case 66: k = 74; break;
                case 67: k = 131; break;
                case 68: k = 119; break;
                case 69: k = 20; break;
                case 70: k = 181; break;
                case 71: k = 125; break;
                case 72: k = 213; break;
                case 73: k = 162; break;
                case 74: k = 215; break;
                case 75: k = 7; break;
                case 76: k = 165; break;
                case 77: k = 222; break;
                case 78: k = 156; break;
                case 79: k = 208; break;
                case 80: k = 19; break;
                case 81: k = 0; break;
                case 82: k = 60; break;
                case 83: k = 197; break;
                case 84: k = 127; break;
                case 85: k = 3; break;
                case 86: k = 89; break;
                case 87: k = 255; break;
                case 88: k = 134; break;
                case 89: k = 226; break;
                case 90: k = 204; break;
                case 91: k = 55; break;
                case 92: k = 146; break;
                case 93: k = 206; break;
                case 94: k = 230; break;
                case 95: k = 209; break;
                case 96: k = 34; break;
                case 97: k = 112; break;
                case 98: k = 130; break;
                case 99: k = 66; break;
                case 100: k = 211; break;
                case 101: k = 92; break;
                case 102: k = 198; break;
                case 103: k = 136; break;
                case 104: k = 23; break;
                case 105: k = 26; break;
                case 106: k = 18; break;
                case 107: k = 16; break;
                case 108: k = 47; break;
                case 109: k = 17; break;
                case 110: k = 76; break;
                case 111: k = 129; break;
                case 112: k = 248; break;
                case 113: k = 249; break;
                case 114: k = 216; break;
                case 115: k = 65; break;
                case 116: k = 196; break;
                case 117: k = 56; break;
                case 118: k = 176; break;
                case 119: k = 104; break;
                case 120: k = 58; break;
                case 121: k = 63; break;
                case 122: k = 54; break;
                case 123: k = 111; break;
                case 124: k = 183; break;
                case 125: k = 147; break;
                case 126: k = 232; break;
                case 127: k = 14; break;
                case 128: k = 200; break;
                case 129: k = 140; break;
                case 130: k = 201; break;
                case 131: k = 52; break;
                case 132: k = 194; break;
                case 133: k = 41; break;
                case 134: k = 38; break;
                case 135: k = 184; break;
                case 136: k = 85; break;
                case 137: k = 203; break;
                case 138: k = 218; break;
                case 139: k = 223; break;
                case 140: k = 95; break;
                case 141: k = 115; break;
                case 142: k = 188; break;
                case 143: k = 245; break;
                case 144: k = 80; break;
                case 145: k = 75; break;
                case 146: k = 9; break;
                case 147: k = 174; break;
                case 148: k = 93; break;
                case 149: k = 96; break;
                case 150: k = 148; break;
                case 151: k = 35; break;
                case 152: k = 170; break;
                case 153: k = 252; break;
                case 154: k = 32; break;
                case 155: k = 39; break;
                case 156: k = 8; break;
                case 157: k = 4; break;
                case 158: k = 244; break;
                case 159: k = 117; break;
                case 160: k = 107; break;
                case 161: k = 1; break;
                case 162: k = 225; break;
                case 163: k = 195; break;
                case 164: k = 199; break;
                case 165: k = 166; break;
                case 166: k = 247; break;
                case 167: k = 191; break;
                case 168: k = 71; break;
                case 169: k = 251; break;
                case 170: k = 108; break;
                case 171: k = 99; break;
                case 172: k = 143; break;
                case 173: k = 27; break;
                case 174: k = 64; break;
                case 175: k = 84; break;
                case 176: k = 50; break;
                case 177: k = 154; break;
                case 178: k = 137; break;
                case 179: k = 221; break;
                case 180: k = 145; break;
                case 181: k = 234; break;
                case 182: k = 157; break;
                case 183: k = 11; break;
                case 184: k = 77; break;
                case 185: k = 45; break;
                case 186: k = 37; break;
                case 187: k = 15; break;
                case 188: k = 25; break;
                case 189: k = 173; break;
                case 190: k = 28; break;
                case 191: k = 59; break;
                case 192: k = 186; break;
                case 193: k = 178; break;
                case 194: k = 114; break;
                case 195: k = 175; break;
                case 196: k = 135; break;
                case 197: k = 70; break;
                case 198: k = 212; break;
                case 199: k = 67; break;
                case 200: k = 88; break;
                case 201: k = 73; break;
                case 202: k = 110; break;
                case 203: k = 113; break;
                case 204: k = 193; break;
                case 205: k = 101; break;
                case 206: k = 94; break;
                case 207: k = 2; break;
                case 208: k = 86; break;
                case 209: k = 87; break;
                case 210: k = 202; break;
                case 211: k = 109; break;
                case 212: k = 120; break;
                case 213: k = 163; break;
                case 214: k = 236; break;
                case 215: k = 82; break;
                case 216: k = 44; break;
                case 217: k = 240; break;
                case 218: k = 122; break;
                case 219: k = 210; break;
                case 220: k = 220; break;
                case 221: k = 144; break;
                case 222: k = 46; break;
                case 223: k = 238; break;
                case 224: k = 79; break;
                case 225: k = 68; break;
                case 226: k = 161; break;
                case 227: k = 235; break;
                case 228: k = 187; break;
                case 229: k = 31; break;
                case 230: k = 72; break;
                case 231: k = 242; break;
                case 232: k = 33; break;
                case 233: k = 22; break;
                case 234: k = 13; break;
                case 235: k = 254; break;
                case 236: k = 182; break;
                case 237: k = 30; break;
                case 238: k = 160; break;
                case 239: k = 237; break;
                case 240: k = 150; break;
                case 241: k = 51; break;
                case 242: k = 153; break;
                case 243: k = 171; break;
                case 244: k = 49; break;
                case 245: k = 103; break;
                case 246: k = 241; break;
                case 247: k = 151; break;
                case 248: k = 227; break;
                case 249: k = 159; break;
                case 250: k = 57; break;
                case 251: k = 90; break;
                case 252: k = 81; break;
                case 253: k = 126; break;
                case 254: k = 189; break;
                default: k = 5; break;
            }

            // The per-call key is aLowWithHi XOR aMid. Its low byte seeds the even-position key
            // and its second byte seeds the odd-position key.
            int key = aLowWithHi ^ aMid;
            // Subtracts k and wraps into the range 0 to 255. For example, a low byte of 10 with k
            // = 20 gives -10, which becomes 246.
            int mixedKey1 = (key & 255) - k;
            if (mixedKey1 < 0) {
                mixedKey1 += 256;
            }
            // Shifting left then right by 16 keeps bits 0 to 15, and the further shift by 8 leaves
            // bits 8 to 15. The same subtract-and-wrap as above is then applied.
            int mixedKey2 = ((key << 16) >>> 16 >>> 8) - k;
            if (mixedKey2 < 0) {
                mixedKey2 += 256;
            }
            // Characters alternate between two running keys: even indexes use mixedKey1 and odd
            // indexes use mixedKey2.
            for (int i = 0; i < charArray.length; ++i) {
                if (i % 2 == 0) {
                    charArray[i] = (char) (charArray[i] ^ mixedKey1);
                    // After each character, its key is rotated right by 3 within 8 bits and XORed
                    // with the character just produced, then masked back to 0 to 255. Every later
                    // position therefore depends on all earlier output at the same parity.
                    mixedKey1 = ((mixedKey1 >>> 3 | mixedKey1 << 5) ^ charArray[i]) & 255;
                } else {
                    charArray[i] = (char) (charArray[i] ^ mixedKey2);
                    mixedKey2 = ((mixedKey2 >>> 3 | mixedKey2 << 5) ^ charArray[i]) & 255;
                }
            }
            final String decodedString = new String(charArray);
            // The result is interned and stored, so repeated lookups of the same index return the
            // identical String instance.
            decodedStrings[c] = decodedString.intern();
        }
        return decodedStrings[c];
    }

}
