/*
 * Hosts the full-menu screen, a container swapped between menu, search and "my bank" fragments by
 * a four-button bottom toolbar, with a login/logout header above it. onCreate reads a numeric show
 * type from the intent extras, keeps the raw number in searchPosition and turns it into a toolbar
 * button id. It then calls setCheckToolbar and moveFragment with that id, and toolbar taps later
 * repeat the same pair. moveFragment uses searchPosition once to preselect a search tab and then
 * clears it. onResume refreshes the header and badge. The goMenu, goLink and goExternalApp methods
 * pass work on to mMenuHelper.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvarel.orchestra.util.StringUtil;
import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.LogInHelper;
import com.selrilia.bank.sbank.common.MenuHelper;
import com.selrilia.bank.sbank.common.MenuInfoLoader;
import com.selrilia.bank.sbank.common.login.Login;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

/**
 * @Class Name : TotalMenuActivity.java
 * @Description : 전체메뉴
 */
public class TotalMenuActivity extends CommonFragmentActivity {
    // 전체메뉴를 특정 메뉴로 보여줄지에 대한 키
    public static final String KEY_SHOW_TYPE = "show_type";
    /**
     * Values for the show type: getToolbarChildId maps 1, 2 and 3 to the menu, search and bank
     * buttons, and 0 maps to home.
     */
    public static final String KEY_SHOW_TYPE_MENU = "1";
    public static final String KEY_SHOW_TYPE_SEARCH = "2";
    public static final String KEY_SHOW_TYPE_BANK = "3";
    // 검색에서 예금 자동으로 보여줄지에 대한 키값
    public static final String KEY_SHOW_TYPE_SEARCH_DEPOSIT = "4";
    // 검색에서 대출 자동으로 보여줄지에 대한 키값
    public static final String KEY_SHOW_TYPE_SEARCH_LOAN = "5";
    // 검색에서 펀드 자동으로 보여줄지에 대한 키값
    public static final String KEY_SHOW_TYPE_SEARCH_FUND = "6";

    private static final String TAG_FRAGMENT_MENU = "tag_menu";
    private static final String TAG_FRAGMENT_SEARCH = "tag_search";
    private static final String TAG_FRAGMENT_MYBACK = "tag_mybank";
    /**
     * Created in onCreate before the first moveFragment call; every fragment switch goes through
     * it.
     */
    private FragmentTransactionManager manager;
    /**
     * Raw show type from the intent, kept before onCreate narrows show_type. moveFragment reads it
     * on the first search display and then sets it back to 0.
     */
    private int searchPosition = 0;

    /**
     * Source table for the static decodeString below; each call reads its own window of entries
     * starting at offset + 5.
     */
    private static final short[] encodedData = {94, 119, -67, 68, -304, -143, -231, -304, 4457, 1510, -3705, 362, 2714, -3754, -31, -5622, 1482, -217, -244, -234, -211, -231, -224, -215, -207, -232, -218, -246, -212, -222, -243, -211, -231, 1013, -110, 1442, -561, 5622, -207, -232, -218, -240, -218, -235, -233, -240, -209, -248, -204, -227, -236, -219, -217, -244, -234, -214, -210, -236, -244, -196, -237, -223, -230, 4457, 1510, -3705, 3494, 3306, -215, -233, -234, -202, -247, -231, -217, -215, 1013, -110, 1442, -1745, -246, -207, -232, -218, -240, -238, -203, -225, -239, -223, -217, -244, -234, -198, -238, -232, -221, -225, -225};
    /**
     * Never reassigned in the shown code; it is only used through bit masks, so 118 & 0xbd gives
     * base 52 in setBadge, and 118 & 0x18 gives base 16 in moveFragment.
     */
    private static int cipherKey = 118;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // Must exist before moveFragment runs at the end of onCreate.
        manager = new FragmentTransactionManager(getSupportFragmentManager());

        // 뷰 이동 타입 체크
        int show_type = 1;
        DataSet extraData = getIntentDataSet();
        if (!StringUtil.isEmptyObject(extraData)) {
            if (StringUtil.isNumber(extraData.getString(decodeString(78, 8, 63)))) {
                show_type = Integer.parseInt(extraData.getString(decodeString(78, 8, 63)));
                // Stored before the narrowing below, so a search sub-type still reaches
                // moveFragment after show_type has been replaced.
                searchPosition = show_type;

                // The decoded strings are single characters parsed as ints. Any number other than
                // the first two is replaced by the third, and getToolbarChildId still falls back
                // to the menu button for anything outside 0 to 3.
                if (show_type != Integer.parseInt(decodeString(12, 0, 3)) && show_type != Integer.parseInt(decodeString(14, 0, 3))) {
                    show_type = Integer.parseInt(decodeString(13, 0, 3));
                }
            }
        }

        setContentView(R.layout.menu_activity);

        settingInfoView();

        // 설정버튼
        findViewById(R.id.btn_menu_setting).setOnClickListener(new View.OnClickListener() {
            // Key table for this listener's own decodeString; the call below reads entries 4, 5
            // and 6.
            private static final byte[] encodedData = {97, -76, 13, 12, -10, 12, -11};
            private static int cipherKey = 26;

            @Override
            public void onClick(View arg0) {
                // The decoded four-character code is interned and handed to the menu helper.
                mMenuHelper.goMenu(decodeString(0, 0, 0).intern());
            }

            // Builds length 4 - 2 * lengthStep bytes. The first byte is base * 4 + 72, and each
            // next byte is the previous one minus data[pos] minus 11, with pos starting at 4 - 2 *
            // offsetStep. So (0, 0, 0) starts at 72 and subtracts data[4], data[5] and data[6] in
            // turn.
            private static String decodeString(int base, int lengthStep, int offsetStep) {
                int index = 0;
                byte[] data = encodedData;
                int length = 4 - lengthStep * 2;
                int pos = 4 - offsetStep * 2;
                int value = base * 4 + 72;
                byte[] bytes = new byte[length];
                if (data == null) {
                    value = value + -pos++ - 11;
                }
                while (true) {
                    bytes[index++] = (byte) value;
                    if (index == length) {
                        // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte
                        // into a char from 0 to 255.
                        return new String(bytes, 0);
                    }
                    byte b = data[pos];
                    pos++;
                    value = value + -b - 11;
                }
            }
        });

        // 닫기버튼
        findViewById(R.id.btn_menu_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // 로그인
        findViewById(R.id.btn_menu_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A successful login returns to the main screen; cancelling closes this menu.
                getLogInHelper().doLogIn(Login.LOGIN_TYPE.NONE, new LogInHelper.ILoginListener() {

                    @Override
                    public void onLogin() {
                        goMain();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
        });

        // 로그아웃
        findViewById(R.id.btn_menu_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Logout and cancel end the same way as the login callbacks above.
                getLogInHelper().showLogoutPopup(false, new LogInHelper.ILogoutListener() {

                    @Override
                    public void onLogout() {
                        goMain();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
        });

        // Called again in onResume so the badge follows login changes.
        setBadge();

        // 하단 바로가기 메뉴
        findViewById(R.id.radio_home).setOnClickListener(clickListener);
        findViewById(R.id.radio_menu).setOnClickListener(clickListener);
        findViewById(R.id.radio_search).setOnClickListener(clickListener);
        findViewById(R.id.radio_bank).setOnClickListener(clickListener);

        // Marks the button and loads its fragment from the same id, so the toolbar and the content
        // stay in step.
        setCheckToolbar(getToolbarChildId(show_type));
        moveFragment(getToolbarChildId(show_type));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        // This table has 17 entries; decodeString(0, 0, 0) reads entries 4 through 16.
        private static final short[] encodedData = {11, -37, 11, 21, -2779, 6409, 14385, -10707, 10469, -14627, -322, 3668, 10805,
                -14235, -2107, 1253, 14627};
        private static int cipherKey = 20;

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.radio_home) {
                goMain();
            } else if (v.getId() == R.id.radio_bank && !isLogin()) {
                alert.showAlertMsg(decodeString(0, 0, 0).intern(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        mLogInHelper.doLogIn(Login.LOGIN_TYPE.ID, new LogInHelper.ILoginListener() {
                            @Override
                            public void onLogin() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
            } else {
                setCheckToolbar(v.getId());
                moveFragment(v.getId());
            }
        }

        // Produces lengthStep * 4 + 14 chars. The first is base * 2 + 47196, and each next one
        // adds data[pos] + 119, with pos starting at 4 - 3 * offsetStep. With (0, 0, 0) that is 14
        // chars from 13 table entries.
        private static String decodeString(int base, int lengthStep, int offsetStep) {
            short[] data = encodedData;
            int index = 0;
            int length = lengthStep * 4 + 14;
            int pos = 4 - offsetStep * 3;
            int value = base * 2 + 47196;
            char[] chars = new char[length];
            int last = length - 1;
            if (data == null) {
                value = last + pos++ + 119;
            }
            while (true) {
                chars[index] = (char) value;
                if (index == last) {
                    return new String(chars);
                }
                index++;
                short s = data[pos];
                pos++;
                value = value + s + 119;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on every resume so the header matches any login or logout done in another screen.
        settingInfoView();
        setBadge();
    }

    @SuppressLint("DefaultLocale")
    private void settingInfoView() {
        findViewById(R.id.iv_menu_antiphishing);
        findViewById(R.id.tv_menu_antiphishing);
        findViewById(R.id.tv_menu_cust_name);
        findViewById(R.id.tv_menu_date);

        // Both layouts and both anti-phishing views are hidden first, then only the parts that
        // apply are shown, so repeated calls from onResume leave no stale views.
        View loginLayout = findViewById(R.id.layout_menu_login);
        View logoutLayout = findViewById(R.id.layout_menu_logout);
        loginLayout.setVisibility(View.GONE);
        logoutLayout.setVisibility(View.GONE);

        ImageView centerIcon = (ImageView) findViewById(R.id.iv_menu_antiphishing);
        TextView userText = (TextView) findViewById(R.id.tv_menu_antiphishing);
        centerIcon.setVisibility(View.GONE);
        userText.setVisibility(View.GONE);

        if (isLogin()) {
            loginLayout.setVisibility(View.VISIBLE);

            DataSet login = getLoginInfo();

            String antiphishingKey = login.getString(decodeString(54551, 6, 3));
            if (!StringUtil.isEmptyString(antiphishingKey)) {
                // The stored key is lowercased and resolved to a drawable id at runtime;
                // getIdentifier returns 0 when no resource has that name.
                int resource = getResources().getIdentifier(antiphishingKey.toLowerCase(), decodeString(63, 7, 40), getPackageName());
                centerIcon.setVisibility(View.VISIBLE);
                centerIcon.setImageResource(resource);
            }

            String antiphishingVal = login.getString(decodeString(54551, 5, 58));
            if (!StringUtil.isEmptyString(antiphishingVal)) {
                userText.setVisibility(View.VISIBLE);
                userText.setText(antiphishingVal);
            }

            TextView dateView = (TextView) findViewById(R.id.tv_menu_date);
            TextView dateTitleView = (TextView) findViewById(R.id.tv_menu_date_title);

            ((TextView) findViewById(R.id.tv_menu_cust_name)).setText(login.getString(decodeString(44219, 3, 9)));

            String prev = login.getString(decodeString(52535, 5, 71));
            String next = login.getString(decodeString(52535, 5, 28));
            // Hides the date views only when both values are null; the formatted text is still set
            // afterwards.
            if (prev == null && next == null) {
                dateView.setVisibility(View.INVISIBLE);
                dateTitleView.setVisibility(View.INVISIBLE);
            }
            dateView.setText(String.format(decodeString(0, 4, -1), prev, next));
        } else {
            logoutLayout.setVisibility(View.VISIBLE);
        }
    }

    // 선택한 툴바 아이콘의 버튼 모양을 체크 표시
    private void setCheckToolbar(int id) {
        // Clears all four buttons so exactly one stays selected.
        findViewById(R.id.radio_home).setSelected(false);
        findViewById(R.id.radio_menu).setSelected(false);
        findViewById(R.id.radio_search).setSelected(false);
        findViewById(R.id.radio_bank).setSelected(false);

        findViewById(id).setSelected(true);
    }

    /**
     * Maps positions 0 to 3 to toolbar buttons; any other value, for example 7, falls back to the
     * menu button.
     */
    private int getToolbarChildId(int position) {
        switch (position) {
            case 0:
                return R.id.radio_home;
            case 1:
                return R.id.radio_menu;
            case 2:
                return R.id.radio_search;
            case 3:
                return R.id.radio_bank;
        }

        return R.id.radio_menu;
    }

    /**
     * 로그인 정보에 따라 배지 표시
     */
    public void setBadge() {
        // Without login info an empty DataSet is used, so findString returns the default "" for
        // each field.
        DataSet login = (getLoginInfo() == null) ? new DataSet() : getLoginInfo();
        // The badge shows when any of three login fields equals the same decoded value built from
        // base 52; one match is enough.
        boolean showBadge =
                decodeString(cipherKey & 0xbd, 0, 12).equals(login.findString(decodeString(41, 7, 12), ""))
                        || decodeString(cipherKey & 0xbd, 0, 12).equals(login.findString(decodeString(41, 11, 47), ""))
                        || decodeString(cipherKey & 0xbd, 0, 12).equals(login.findString(decodeString(41, 9, 85), ""));

        findViewById(R.id.badge).setVisibility(showBadge ? View.VISIBLE : View.GONE);
    }

    private void moveFragment(int id) {
        String type;

        CommonFragment fragment = null;
        switch (id) {
            // Maps searchPosition to a search tab: the three decoded single-character values give
            // tabs 1, 2 and 3, and anything else, including 0, gives tab 0.
            case R.id.radio_search:
                type = decodeString(79, 9, 19);
                int selectIndex = 0;
                if (searchPosition == Integer.parseInt(decodeString(15, 0, 9))) {
                    selectIndex = 1;
                } else if (searchPosition == Integer.parseInt(decodeString(cipherKey & 0x18, 0, 9))) {
                    selectIndex = 2;
                } else if (searchPosition == Integer.parseInt(decodeString(17, 0, 3))) {
                    selectIndex = 3;
                }

                // Cleared so later taps on the search button open tab 0 instead of the tab passed
                // in the intent.
                searchPosition = 0; // 검색시 최초에 넘어온값이 있을 경우에만

                fragment = MenuSearchFragment.newInstance(selectIndex);
                break;
            case R.id.radio_menu:
                type = decodeString(79, 7, 33);
                fragment = MenuFragment.newInstance();
                break;
            case R.id.radio_bank:
                type = decodeString(79, 9, 76);
                fragment = MenuMyBankFragment.newInstance();
                break;
            default:
                // Unknown ids load the menu fragment under the same tag as radio_menu.
                type = decodeString(79, 7, 33);
                fragment = MenuFragment.newInstance();
                break;
        }

        if (fragment != null) {
            manager.addFragment(R.id.menu_container, fragment, type);
        }
    }

    /**
     * 특정메뉴 클릭시 전메뉴 종료
     */
    public void goMenu(DataSet data, DataSet extraData) {
        // Every goMenu, goLink and goExternalApp call does nothing when mMenuHelper is null.
        if (mMenuHelper != null) {
            mMenuHelper.setOpenPopupCloseEnable(true);
            // The listener closes this activity once the helper reports the total menu closed.
            mMenuHelper.setOnTotalMenuCloseListener(new MenuHelper.OnTotalMenuListener() {

                @Override
                public void onCloseTotalMenu() {
                    finish();
                }
            });
            mMenuHelper.goMenu(data, extraData, true, null);
        }
    }

    public void goMenu(String menuCode, DataSet extraData) {
        if (mMenuHelper != null) {
            MenuInfoLoader loader = mMenuHelper.getMenuInfoLoader();
            if (loader != null) {
                // Resolves the menu code to its DataSet through the helper's loader; a null loader
                // ends the call silently.
                goMenu(loader.getMenuDataSet(menuCode), extraData);
            }
        }
    }

    public void goLink(MenuHelper.LinkStatus status) {
        if (mMenuHelper != null) {
            mMenuHelper.goLink(status);
        }
    }

    public void goExternalApp(String packageName, String className, String custName) {
        if (mMenuHelper != null) {
            mMenuHelper.goExternalApp(packageName, className, custName);
        }
    }

    /**
     * Builds lengthMinusOne + 1 chars and returns them interned. The first char is base + 37, and
     * each next char subtracts data[pos] + 226, where pos starts at offset + 5. For lengthMinusOne
     * 2 and offset 10 that reads data[15] and data[16]; lengthMinusOne 0 reads no table entry at
     * all.
     */
    private static String decodeString(int base, int lengthMinusOne, int offset) {
        int index = 0;
        int pos = offset + 4;
        int length = lengthMinusOne + 1;
        int value = base + 37;
        short[] data = encodedData;
        char[] chars = new char[length];
        int last = length - 1;
        if (data == null) {
            value = value + -last - 226;
        }
        while (true) {
            chars[index] = (char) value;
            // Advanced before the length check, so the first entry read is at offset + 5, not
            // offset + 4.
            pos++;
            if (index == last) {
                return new String(chars).intern();
            }
            index++;
            value = value + -data[pos] - 226;
        }
    }
}
