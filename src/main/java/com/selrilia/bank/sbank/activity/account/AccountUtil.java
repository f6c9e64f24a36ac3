/*
 * Static helpers for the account screens. They open account menus and navigate to menu targets,
 * share or copy an account summary, and show list pickers. They also run the shortcut-naming
 * dialog flow and route deposit, withdrawal and transfer requests, some behind a business-day
 * check. Data keys, labels and messages are produced at run time by decodeString from the
 * encodedChars table, so most DataSet keys are not literal strings. For shortcuts, the input
 * dialog validates through checkShortCut and isSpecialChar, then either hands the name to
 * IShortCutEvent or shows an error and reopens the keyboard. For money movement, goDrawing and
 * goDeposit may call checkBizToday and continue through IBizTodayResult before cloning the record
 * and calling goMenu.
 */
package com.selrilia.bank.sbank.activity.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrilia.bank.sbank.activity.transfer.TransferModeSelectionActivity;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo.MAIN_MENU;
import com.selrilia.bank.sbank.common.adapter.BaseNativeAdapter;
import com.selrilia.bank.sbank.common.adapter.SimpleNativeAdapter;
import com.selrilia.bank.sbank.common.component.BalloonMenuHelper;
import com.selrilia.bank.sbank.common.util.KeyboardUtil;
import com.selrilia.bank.sbank.common.util.MathUtil;
import com.selrilia.bank.sbank.common.util.SHBLiteHttpClient;
import com.selrilia.bank.sbank.common.util.SHBTimeUtil;
import com.selrilia.bank.sbank.common.util.ShortCutUtil;
import com.selrilia.bank.sbank.common.util.ValidationListener;
import com.selrilia.bank.sbank.orchestra.plugin.popup.SHPPopup;
import com.selrilia.bank.sbank.orchestra.plugin.sns.SHPSns;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.util.AlertUtil;
import com.selrilia.sswf.core.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUtil {

    // encoded string table, read by decodeString; must be initialized before sdf
    private static final short[] encodedChars = {14, 13, 29, -116, -6107, -6086, -6094, -6078, -6160, -6059, -6090, -6127, -6059,
            -6090, -6126, -6092, -6093, -6059, -6090, -6126, -6092, -6092, -6085, -6100, -6059, -6090, -6129, -6089,
            -6092, -6095, -6089, -6085, -6102, -6089, -6091, -6096, -6057, -6126, -6034, -6080, -6099, -6093, -2435,
            -7681, -12868, -1360, 4907, -23514, -933, -1029, -11988, -10012, -2935, -6087, -6087, -6091, -6111, -6081,
            -6092, -2591, -6128, -6095, -6135, -6095, -6080, 6444, -18640, 6485, 25318, 15457, -16470, 4338, -6144,
            -6015, -6149, -6112, -6047, -6148, -6094, -6090, -6033, -6142, -6099, -6083, -6095, -6085, -6106, -6079,
            -6106, -6075, -6106, -6287, -2404, -9052, -641, -6467, -14176, -6612, -4391, -1157, -8248, -1360, -9704,
            -2435, 4811, -6084, -24104, -9064, 12, -5567, 8264, -20964, -12236, 808, 8050, -6118, -2591, -6128, 1027,
            -13228, 4620, -16792, -13228, -3184, 8836, -23512, -7044, -9256, -5532, 14884, -21160, -5532, -4072, -8112,
            8416, -22287, -6008, -9428, -6445, -6064, 13694, -6128, -25317, -5216, 12279, -17044, -10824, -11784, -439,
            -10169, -7240, 14887, -6090, -6092, -6076, -6103, -6085, -6089, -6090, -6109, -6074, -6093, -12236, 808,
            8050, -6118, 1020, -9168, 484, -6064, -13228, -6089, -6091, -6083, -6089, -6105, -6128, -6058, -6075, -6103,
            -6079, -6105, -6081, -6087, 1020, -9168, 484, -7800, -11472, 468, -6072, -6109, -22378, -1029, -7424,
            -12868, -6089, -6101, -6094, -6090, -6087, -6105, -6081, -6114, -6081, -6081, -6083, -6108, -11907, -5269,
            -8164, -1752, 8836, -23287, -5141, -9312, -1564, -6879, -10169, -6064, 13694, 720, -11164, -9064, 384,
            -3604, -14277, -1571, -11472, -6372, 1020, -6764, -8248, -6064, -6050, -6083, -6093, -6086, -6176, -6025,
            -6080, -6095, -6089, -6089, -6145, -6114, -6096, -6079, -6092, -6092, -6092, -6092, -6092, -6101, -6069,
            -6114, -24104, -9064, 12, -5567, 8264, -6073, -6105, -6037, -6083, -6093, -6086, -6146, -10028, -9183, 918,
            8416, -20684, -2116, -6428, -9060, 7828, -21154, -6753, -10169, -6064, 13694, -6074, -6094, -6080, -6122,
            -6090, -6081, -6091, -6064, -6050, -6083, -6093, -6086, -6176, -6025, -6080, -6095, -6089, -6089, -6145,
            -6114, -6096, -6075, -6093, -6088, -6045, -6095, -6089, -6155, -6069, -6114, -24104, -9064, -6463, -6029,
            15201, -6073, -6105, -6037, -6083, -6093, -6086, -6146, -1029, -7424, -12868, -6092, -6092, -6092, -6136,
            -6092, -6069, -6092};
    /**
     * Many decodeString calls below derive their index or length argument from this mutable field
     * or from encodedChars[2]; changing either value, or the table, changes which text those calls
     * produce.
     */
    private static int stringOffset = 37;
    /**
     * Built during class initialisation from a decoded pattern, so the table above must already be
     * populated when this line runs. Shared static state: SimpleDateFormat is not thread-safe, so
     * get만기String is the only reader here.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat(decodeString(0, 31, 54735));

    /**
     * Returns a status label for the date stored under 영문키 in record, or an empty string when the
     * field is empty or the date lies beyond the shifted date computed below.
     */
    public static String get만기String(DataSet record, String 영문키) {
        String ret = "";
        if (!StringUtil.isEmptyString(record.findString(영문키))) {
            // Formats the date returned by SHBTimeUtil.getStrDateMove(1, 0) with sdf and parses it
            // as an int, so the dates below are compared as plain integers.
            int 모레날짜 = MathUtil.safeParseInt(sdf.format(SHBTimeUtil.getStrDateMove(1, 0)));
            int 해당날짜 = MathUtil.safeParseInt(record.findAttribute(영문키, decodeString(131, 26, 54745)));
            // Worked case with small numbers: with a threshold of 5 and a record date of 3, the
            // branch is entered; today 4 gives the first label, today 2 falls to the key-specific
            // label. A record date of 6 skips everything and returns "".
            if (모레날짜 >= 해당날짜) {
                if (MathUtil.safeParseInt(SHBTimeUtil.getTodayDate()) >= 해당날짜) {
                    ret = decodeString(stringOffset + 1, 3, 54824);
                } else {
                    // Only one specific key gets the label at index 94; every other key gets the
                    // label built with lengthArg.
                    if (영문키.equals(decodeString(106, 34, 9032))) {
                        ret = decodeString(94, 3, 54824);
                    } else {
                        int lengthArg = stringOffset - 5;
                        ret = decodeString(222, lengthArg, 0xd608 | lengthArg);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Shows a balloon menu anchored to anchor and reports the chosen entry to l together with the
     * untouched record m.
     */
    public static void showAccountMenu(final CommonFragmentActivity act, View anchor, final AccPolicyPool.SIMPLE_MENU[] menus, final DataSet m, final ISimpleMenuListener l) {

        ArrayList<DataSet> list = new ArrayList<>();
        // The list is built in the same order as menus, so the position passed to the select
        // callback indexes straight back into menus.
        for (AccPolicyPool.SIMPLE_MENU menu : menus) {
            list.add(menu.makeDataSet(act));
        }

        BalloonMenuHelper helper = new BalloonMenuHelper(act);
        helper.showToLeftBalloonMenu(act.getString(R.string.account_간편계좌관리), anchor, list, new BalloonMenuHelper.IBalloonMenuHelperSelectListener() {
            @Override
            public void onSelectListener(int position, Object item) {
                // A null listener is allowed; the menu still closes through the helper, but
                // nothing is reported.
                if (l != null) {
                    l.onSelectSimpleMenu(act, menus[position], m);
                }
            }
        });
    }

    // 간편메뉴
    interface ISimpleMenuListener {
        /**
         * Receives the activity, the chosen menu entry and the account record originally passed to
         * showAccountMenu.
         */
        void onSelectSimpleMenu(CommonFragmentActivity activity, AccPolicyPool.SIMPLE_MENU menu, DataSet m);
    }

    public static void go예금별명관리(final CommonFragmentActivity activity) {
        activity.getMenuHelper().goMenu(MAIN_MENU.예금별명관리, true);
    }

    public static void go우대통장전환(final CommonFragmentActivity activity) {
        activity.getMenuHelper().goMenu(MAIN_MENU.우대통장전환, true);
    }

    public static void go계좌순서변경(final CommonFragmentActivity activity) {
        activity.getMenuHelper().goMenu(MAIN_MENU.계좌순서변경, true);
    }

    public static void go상품설명보기(final CommonFragmentActivity activity, final DataSet m) {

        // The loading bar is shown before the popup is requested; if building the JSON fails, only
        // the error is logged.
        activity.showLoadingBar();

        SHPPopup popup = new SHPPopup();
        popup.setContext(activity);

        try {
            JSONObject jsonObject = new JSONObject();
            // The popup receives a single JSON field whose value is copied from m under a decoded
            // key.
            jsonObject.put(decodeString(136, stringOffset - 4, 54744), m.findString(decodeString(3, 35, 5511)));

            popup.openNativeFullPopup(decodeString(323, 0, 54744), jsonObject.toString());
        } catch (JSONException jsone) {
            activity.getLogger().error(jsone);
        }
    }

    public static void go해지예상조회(final CommonFragmentActivity activity, final DataSet m) {
        // Copies exactly six fields from m into a fresh DataSet under the same keys, so the target
        // menu sees only these values and not the rest of the record.
        DataSet send = new DataSet();
        send.setData(decodeString(143, 35, 10628), m.findString(decodeString(143, 35, 10628)));
        send.setData(decodeString(285, stringOffset - 2, 3848), m.findString(decodeString(285, stringOffset - 2, 3848)));
        send.setData(decodeString(139, stringOffset - 2, 4968), m.findString(decodeString(139, stringOffset - 2, 4968)));
        send.setData(decodeString(268, stringOffset - 1, 10572), m.findString(decodeString(268, stringOffset - 1, 10572)));
        send.setData(decodeString(278, stringOffset - 3, 5511), m.findString(decodeString(278, stringOffset - 3, 5511)));
        send.setData(decodeString(102, encodedChars[2] + 1, 3792), m.findString(decodeString(102, encodedChars[2] + 1, 3792)));
        activity.getMenuHelper().goMenu(MAIN_MENU.해지예상조회_상세연동, send, false);
    }

    public static void go예금담보대출신청(final CommonFragmentActivity activity, final DataSet m) {
        activity.getMenuHelper().goMenu(MAIN_MENU.예금담보대출신청, true);
    }

    public static void sendToKakoAccountInfo(CommonFragmentActivity activity, final DataSet m) {
        String value = m.findString(decodeString(236, 36, 10600));
        // Prefers the value under the first key and falls back to the second key only when the
        // first is empty.
        String account = StringUtil.isEmptyString(value) ? StringUtil.notNullString(m.findString(decodeString(140, stringOffset, 5399))) : value;
        // The message is the decoded prefix, one record field, a decoded separator, a decoded
        // label and then the chosen account text, in that order.
        StringBuilder sb = new StringBuilder(decodeString(226, 34, 4968)).append(m.findString(decodeString(161, 33, 10628)));
        int lengthArg = stringOffset + 1;
        sb.append(decodeString(323, lengthArg, 0xd618 | lengthArg)).append(decodeString(stringOffset | 0x80, stringOffset - 3, 4160)).append(account);
        goKakao(activity, sb.toString());
    }

    public static void copyAccountInfo(CommonFragmentActivity activity, final DataSet m) {
        String value = m.findString(decodeString(236, 36, 10600));
        String account = StringUtil.isEmptyString(value) ? StringUtil.notNullString(m.findString(decodeString(140, stringOffset, 5399))) : value;
        // Builds the same kind of summary as sendToKakoAccountInfo but with a different separator,
        // and puts it on the clipboard instead of sending it.
        StringBuilder sb = new StringBuilder(decodeString(226, 34, 4968)).append(m.findString(decodeString(161, 33, 10628))).append(decodeString(216, stringOffset - 4, 54824)).append(account);
        copyItemization(activity, sb.toString());
    }

    public static void copyItemization(CommonFragmentActivity activity, String content) {
        // The service name is decoded and the result is cast to ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(decodeString(244, encodedChars[2] + 1, stringOffset | 0xd5c0));
        // The clip label is decoded; only content is user-visible data.
        ClipData clip = ClipData.newPlainText(decodeString(282, stringOffset - 3, 4968), content);
        clipboard.setPrimaryClip(clip);
        // A long toast confirms the copy once the primary clip has been set.
        Toast.makeText(activity, decodeString(stringOffset | 0x52, 25, 1492), Toast.LENGTH_LONG).show();
    }

    public static void goKakao(CommonFragmentActivity activity, String content) {
        SHPSns sns = null;
        // Any exception from creating or calling the SNS plugin is caught and dropped, so the
        // method returns normally either way; the three-argument overload below behaves the same
        // but also passes routeName.
        try {
            sns = new SHPSns();
            sns.setContext(activity);
            sns.kakaoService(content);
        } catch (Exception e) {
        }
    }

    public static void goKakao(CommonFragmentActivity activity, String content, String routeName) {
        SHPSns sns = null;
        try {
            sns = new SHPSns();
            sns.setContext(activity);
            sns.kakaoService(content, routeName);
        } catch (Exception e) {
        }
    }

    public static void goDepositDrawing(final CommonFragmentActivity activity, final DataSet m) {
        activity.showLockScreen(0);
        // Hands a clone of m to the transfer-mode screen rather than m itself; the lock screen is
        // raised first.
        DataSet send = m.clone();
        activity.startActivity(new Intent(activity, TransferModeSelectionActivity.class), send);
    }

    public static void showAccountListAlert(CommonFragmentActivity activity, String title, BaseNativeAdapter adapter, AdapterView.OnItemClickListener listener) {
        // Reads the default list height from resources and delegates to the overload that takes an
        // explicit height.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.account_list_height);
        showAccountListAlert(activity, title, adapter, height, listener);
    }

    /**
     * Inflates the list dialog, sets its title, and wires the close button and item clicks to the
     * activity's shared AlertUtil.
     */
    public static void showAccountListAlert(CommonFragmentActivity activity, String title, BaseNativeAdapter adapter, int height, AdapterView.OnItemClickListener listener) {
        final AlertUtil alert = activity.getAlert();
        View view = LayoutInflater.from(activity).inflate(R.layout.account_alert_list, null);
        final ListView list = (ListView) view.findViewById(R.id.list);
        TextView textView = (TextView) view.findViewById(R.id.sswf팝업타이틀T);
        View close = view.findViewById(R.id.sswf팝업닫기B);

        textView.setText(title);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.cancel();
            }
        });

        // The list height is forced to the given pixel value while the width matches the parent.
        list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs first, and the dialog is cancelled after every
                // selection, even when listener is null.
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                alert.cancel();
            }
        });

        activity.showFullCustomDialog(alert, view, true, null);
    }

    /**
     * Wraps the raw records in a SimpleNativeAdapter using the given row layout and view callback,
     * then shows them like the other overloads.
     */
    public static void showAccountListAlert(CommonFragmentActivity activity, String title, ArrayList<DataSet> list, int layoutResourceId, int height, SimpleNativeAdapter.IGetViewCB cb, AdapterView.OnItemClickListener listener) {
        showAccountListAlert(activity, title, new SimpleNativeAdapter(activity, list, layoutResourceId, cb), height, listener);
    }

    /**
     * Callback for checkBizToday; true means today passed the business-day check.
     */
    interface IBizTodayResult {
        void onResult(boolean bResult);
    }

    /**
     * Asks the server whether today is a business day and reports the answer through result once
     * the validation finishes.
     */
    private static void checkBizToday(final CommonFragmentActivity activity, final IBizTodayResult result) {
        final SHBLiteHttpClient client = new SHBLiteHttpClient(activity);
        activity.showLoadingBar();

        // The execute and onValidateResult methods below store and read the message under the same
        // decoded key, so both key computations must stay identical.
        client.executeValidate(new ValidationListener() {
            // encoded string table, read by decodeString
            private static final byte[] encodedBytes = {70, 63, 59, -28, -15, -2, 1, -5, -15, 16, -8, 10};
            private static int keyOffset = 241;

            @Override
            public DataSet execute(DataSet validate, DataSet result, SHBLiteHttpClient client) {
                // Stores an empty message on a business day, or the holiday-not-allowed resource
                // string otherwise; the emptiness of that message is the only signal passed on.
                boolean bIsBizDay = client.inqureBizDayWithDate(SHBTimeUtil.getTodayDate());
                if (bIsBizDay) {
                    int keyIndex = encodedBytes[6] - 1;
                    int keyLength = -encodedBytes[6];
                    result.addData(decodeString(keyIndex, keyLength, keyLength + 1).intern(), "");
                } else {
                    int keyIndex = encodedBytes[6] - 1;
                    int keyLength = -encodedBytes[6];
                    result.addData(decodeString(keyIndex, keyLength, keyLength + 1).intern(), activity.getString(R.string.휴일거래불가));
                }
                return result;
            }

            @Override
            public void onValidateResult(DataSet validateResult) {
                int keyIndex = encodedBytes[6] - 1;
                int keyLength = -encodedBytes[6];
                // Reads back the message stored by execute under the same decoded key.
                String message = validateResult.getString(decodeString(keyIndex, keyLength, keyLength + 1).intern());
                activity.closeLoadingBar();
                // An empty message reports true at once and closes the loading bar; otherwise the
                // alert is shown and false is reported only when the user dismisses it.
                if (StringUtil.isEmptyString(message)) {
                    result.onResult(true);
                } else {
                    activity.getAlert().showAlertMsg(message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            result.onResult(false);
                        }
                    });
                }
            }

            // Produces index * 4 + 9 bytes. It starts from 69 - base * 2 and reads encodedBytes
            // forward from slot length + 5, subtracting each entry plus 2 to get the next byte.
            private static String decodeString(int index, int length, int base) {
                int position = length + 4;
                int size = index * 4 + 9;
                int value = 69 - base * 2;
                byte[] table = encodedBytes;
                int count = -1;
                byte[] out = new byte[size];
                int last = size - 1;
                if (table == null) {
                    value = value + -position - 2;
                }
                while (true) {
                    count++;
                    position++;
                    out[count] = (byte) value;
                    if (count == last) {
                        // String(byte[], int hibyte) with hibyte 0 turns each byte into a char
                        // whose high byte is zero.
                        return new String(out, 0);
                    }
                    value = value + -table[position] - 2;
                }
            }
        }, null);
    }

    /**
     * Opens the soft keyboard for editText after 300 ms, giving the dialog time to appear first.
     */
    public static void showKeyboard(final CommonFragmentActivity context, final EditText editText) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished during the delay, so the keyboard is skipped in
                // that case.
                if (context == null || context.isFinishing()) {
                    return;
                }
                KeyboardUtil.showKeyboard(context, editText);
            }
        }, 300);
    }

    /**
     * Returns true only when the whole string matches the decoded pattern, since matches() checks
     * the entire input rather than a substring; checkShortCut treats true as a valid name.
     */
    public static boolean isSpecialChar(String s)
    {
        String pattern= decodeString(266, 16, 54762);
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(s);
        if(m.matches())
        {
            return true;
        }else{
            return false;
        }
    }

    private static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the shortcut name the user entered together with the record it was requested for.
     */
    public interface IShortCutEvent {
        void onMakeShortCutName(String shortcutName, DataSet data);
    }

    /**
     * Asks for confirmation first; only the positive button continues to the name input dialog,
     * and the negative button has no handler.
     */
    public static void processShortCut(final CommonFragmentActivity context, final IShortCutEvent event, final DataSet m) {
        context.getAlert().showCustomConfirmMsg(decodeString(234, stringOffset, 4348), decodeString(207, 6, 0), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showShortcutInputAlert(context, event, m);
            }
        }, null);
    }

    // show shortcut alert
    public static void showShortcutInputAlert(final CommonFragmentActivity context, final IShortCutEvent event, final DataSet m) {
        // The dialog uses the activity's shared AlertUtil, and both the cancel and confirm paths
        // close it through that object.
        final AlertUtil alert = context.getAlert();
        View view = LayoutInflater.from(context).inflate(R.layout.account_alert_shortcut, null);
        final EditText edit = (EditText) view.findViewById(R.id.editText);
        View 취소B = view.findViewById(R.id.sswf팝업취소B);
        // The input starts filled with a field from m, so the user edits a suggested name.
        edit.setText(m.findString(decodeString(211, stringOffset - 3, 10572)));

        취소B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.cancel();
            }
        });
        view.findViewById(R.id.sswf팝업확인B).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes only when the name is accepted; on rejection it stays open
                // behind the error alert.
                if (checkShortCut(context, event, m, edit)) {
                    alert.cancel();
                }
            }
        });
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // The keyboard's Done action follows the same validation as the confirm button.
                if (actionId == EditorInfo.IME_ACTION_DONE && checkShortCut(context, event, m, edit)) {
                    alert.cancel();
                    return true;
                } else {
                    // Returning false lets the default editor handling run for other actions and
                    // for rejected names.
                    return false;
                }
            }
        });

        // The keyboard is requested only once the dialog is shown, through the delayed
        // showKeyboard.
        context.showFullCustomDialog(alert, view, true, new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(context, edit);
            }
        });
    }

    /**
     * Validates the entered text and, on success, hands it to event before returning true; on
     * failure it shows an error and returns false.
     */
    private static boolean checkShortCut(CommonFragmentActivity activity, IShortCutEvent event, DataSet m, EditText edit) {
        String name = edit.getText().toString();
        if (isSpecialChar(name)) {
            event.onMakeShortCutName(name, m);
            return true;
        } else {
            // The error alert reopens the keyboard when dismissed, so the user can correct the
            // name straight away.
            showNewAlertAndShowKeypad(activity, decodeString(59, 24, 3779), edit);
            return false;
        }
    }

    public static void showNewAlertAndShowKeypad(final CommonFragmentActivity context, String title, final EditText editText) {
        // Uses a new AlertUtil rather than context.getAlert(), so this alert and the input dialog
        // are driven by separate AlertUtil objects.
        new AlertUtil(context).showCustomAlert(decodeString(234, stringOffset, 4348), title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showKeyboard(context, editText);
            }
        }, false);
    }

    /**
     * Creates a launcher shortcut with the given name, a JSON string read from m, a decoded target
     * and a fixed icon.
     */
    public static void regShortCut(final CommonFragmentActivity activity, final String name, final DataSet m) {
        String jsonstring = m.findString(decodeString(stringOffset | 8, 31, 54789));
        ShortCutUtil.shortcutIntent(activity, decodeString(stringOffset | 0x8a, encodedChars[2] - 1, stringOffset | 0xd5c2), name, jsonstring, decodeString(274, stringOffset - 5, 54751), false, R.drawable.shortcut_e_mcheck);
    }

    public static void goTransfer(final CommonFragmentActivity activity, final DataSet m, final String requestCodeName) {
        activity.showLockScreen(0);
        DataSet send = m.clone();
        // goTransfer, goDepositIntenal and goDrawingSMoreIntenal store requestCodeName under the
        // key produced by identical decode arguments; only the target menu differs.
        send.setData(decodeString(156, 25, 54758), requestCodeName);
        activity.getMenuHelper().goMenu(MAIN_MENU.즉시이체1단계연동, send);
    }

    // with biz day check
    public static void goDrawing(final CommonFragmentActivity act, final DataSet dataSet, final String requestCodeName) {
        // The lock screen is raised before any check; if neither branch below matches, no
        // navigation follows.
        act.showLockScreen(0);
        int lengthArg = stringOffset + 1;
        // Records whose field equals the decoded constant go through the business-day check;
        // otherwise only the two product codes tested below are routed to the SMore withdrawal
        // menu.
        if (decodeString(278, lengthArg, 0xd5c9 | lengthArg).equals(dataSet.findString(decodeString(233, 31, 7296)))) {

            checkBizToday(act, new IBizTodayResult() {
                // encoded string table, read by decodeString
                private static final byte[] encodedBytes = {22, 49, -74, 30, 5, 4, 2, 10, 4, -12, -35, 35, 18, -10, 14,
                        -12, 12, 6, -1, 20, -14, 3, 9, 4, 8};
                private static int keyOffset = 83;

                @Override
                public void onResult(boolean bResult) {
                    // A false result needs no handling here, because checkBizToday has already
                    // shown the holiday message.
                    if (bResult) {
                        DataSet send = dataSet.clone();
                        // Sets the request code and one extra decoded value on a clone, so the
                        // caller's dataSet is left unchanged by these setData calls.
                        send.setData(decodeString(-encodedBytes[18], encodedBytes[6], encodedBytes[14] - 1).intern(), requestCodeName);
                        int keyIndex = encodedBytes[18] + 1;
                        int keyLength = -encodedBytes[18];
                        // Both the keys and the values here are decoded with arguments taken from
                        // this class's encodedBytes, so editing that table changes them all.
                        send.setData(decodeString(keyIndex, keyLength, keyLength - 1).intern(), decodeString(51, encodedBytes[18] + 1, encodedBytes[14]).intern());
                        act.getMenuHelper().goMenu(MAIN_MENU.즉시이체1단계연동, send);
                    }
                }

                // Produces length * 6 + 2 bytes. It starts from 99 - index and reads encodedBytes
                // from slot 18 - base onward, adding each entry minus 1 to get the next byte.
                private static String decodeString(int index, int length, int base) {
                    int position = 17 - base;
                    int size = length * 6 + 2;
                    int value = 99 - index;
                    int count = 0;
                    byte[] table = encodedBytes;
                    byte[] out = new byte[size];
                    if (table == null) {
                        value = value + position - 1;
                    }
                    while (true) {
                        int current = count;
                        count++;
                        // Each byte is written before the end check, so the first byte is the
                        // starting value itself.
                        out[current] = (byte) value;
                        if (count == size) {
                            return new String(out, 0);
                        }
                        position++;
                        value = value + table[position] - 1;
                    }
                }
            });

        } else if (CodeUtils.isSMore포인트_상품CODE(dataSet.findString(decodeString(3, 35, 5511))) ||
                CodeUtils.is한달애통장(dataSet.findString(decodeString(3, 35, 5511)))) {
            goDrawingSMoreIntenal(act, dataSet, requestCodeName);
        }
    }

    // with biz day check
    public static void goDeposit(final CommonFragmentActivity act, final DataSet dataSet, final String requestCodeName) {
        // As in goDrawing, the lock screen goes up before the branch is chosen.
        act.showLockScreen(0);
        // This product shows an information alert first and proceeds only after it is dismissed.
        if (CodeUtils.is저축습관만들기(dataSet.findString(decodeString(3, 35, 5511)))) {
            act.getAlert().showAlertMsg(act.getString(R.string.alert_저축습관만들기안내), new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goDepositIntenal(act, dataSet, requestCodeName);
                }
            });

        } else if (CodeUtils.isMoneyOutPremiumBankAccount(dataSet.findString(decodeString(3, 35, 5511)))) {
            // This product must pass the business-day check; on failure the alert from
            // checkBizToday is all the user sees.
            checkBizToday(act, new IBizTodayResult() {
                @Override
                public void onResult(boolean bResult) {
                    if (bResult) {
                        goDepositIntenal(act, dataSet, requestCodeName);
                    }
                }
            });

        } else {        // others
            // All other products go straight to the deposit input menu.
            goDepositIntenal(act, dataSet, requestCodeName);
        }
    }

    /**
     * Clones the record, adds the request code and opens the deposit input menu.
     */
    private static void goDepositIntenal(CommonFragmentActivity activity, DataSet dataSet, String requestCodeName)
    {
        DataSet send = dataSet.clone();
        send.setData(decodeString(156, 25, 54758), requestCodeName);
        activity.getMenuHelper().goMenu(MAIN_MENU.입금입력1단계연동, send);
    }

    /**
     * Same as goDepositIntenal, but opens the SMore withdrawal input menu.
     */
    private static void goDrawingSMoreIntenal(CommonFragmentActivity activity, DataSet dataSet, String requestCodeName)
    {
        DataSet send = dataSet.clone();
        send.setData(decodeString(156, 25, 54758), requestCodeName);
        activity.getMenuHelper().goMenu(MAIN_MENU.출금SMore입력1단계연동, send);
    }

    /**
     * Decodes text from encodedChars; repeated calls with the same arguments return the same
     * interned String, which is why results can be compared or reused as keys.
     */
    private static String decodeString(int index, int length, int base) {
        // The output length is 39 - length, so length must be at most 38; at 39 or more, the first
        // write to out fails.
        int size = 39 - length;
        int value = 54856 - base;
        int position = 326 - index;
        short[] table = encodedChars;
        int count = 0;
        // Reading starts at slot 327 - index, and each later char consumes the next entry, so 327
        // - index + size - 2 must stay inside encodedChars.
        char[] out = new char[size];
        int last = size - 1;
        if (table == null) {
            value = value + position + 6092;
        }
        while (true) {
            // Each char is the running value truncated to 16 bits; the next value adds the table
            // entry plus 6092.
            out[count] = (char) value;
            if (count == last) {
                // intern() returns the canonical instance of the decoded text.
                return new String(out).intern();
            }
            position++;
            short delta = table[position];
            count++;
            value = value + delta + 6092;
        }
    }
}
