/*
 * A row of nine toolbar items switches the content area between menu pages. Each page is a
 * MenuMyBankBaseFragment created with a menu id and added through FragmentTransactionManager under
 * a tag, with both strings coming from decode. Tapping an item scrolls it to the center, clears
 * every item's selected state and selects only the tapped one; the first inflation selects the
 * 스마트쿠키 item. setBadge shows three badges from flags in the login info. It runs on view creation,
 * attach and resume, and then asks the host TotalMenuActivity to refresh its own badge.
 */
package com.selrilia.bank.sbank.activity.totalmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.selrilia.bank.sbank.common.CommonFragment;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class MenuMyBankFragment extends CommonFragment {
    public static MenuMyBankFragment newInstance() {
        MenuMyBankFragment fragment = new MenuMyBankFragment();

        return fragment;
    }

    private TotalMenuActivity mActivity;
    private HorizontalScrollView scroll_toolbar_mybank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast runs on every call, so the host must be a TotalMenuActivity. mActivity is read
        // later by setBadge.
        mActivity = (TotalMenuActivity) getActivity();

        if (mView == null) {
            // The manager is created once together with the view. It must exist before
            // setCheckToolbar, which calls replaceFragment.
            manager = new FragmentTransactionManager(getActivity().getSupportFragmentManager());
            mView = inflater.inflate(R.layout.menu_tab_mybank_fragment, container, false);

            // toolbar
            scroll_toolbar_mybank = (HorizontalScrollView) mView.findViewById(R.id.scroll_toolbar_mybank);
            mView.findViewById(R.id.radio_스마트쿠키).setOnClickListener(onToolbarClickListener);
            mView.findViewById(R.id.radio_쿠폰함).setOnClickListener(onToolbarClickListener);
            mView.findViewById(R.id.radio_메세지).setOnClickListener(onToolbarClickListener);
            mView.findViewById(R.id.radio_스마트케어매니저).setOnClickListener(onToolbarClickListener);
            mView.findViewById(R.id.radio_수수료우대).setOnClickListener(onToolbarClickListener);
            mView.findViewById(R.id.radio_관심상품).setOnClickListener(onToolbarClickListener);
            mView.findViewById(R.id.radio_MY보안센터).setOnClickListener(onToolbarClickListener);
            mView.findViewById(R.id.radio_Smartletter).setOnClickListener(onToolbarClickListener);
            mView.findViewById(R.id.radio_Smart명함).setOnClickListener(onToolbarClickListener);

            // Default페이지 설정
            setCheckToolbar(R.id.radio_스마트쿠키);
        }

        // 상단 KEY값에 대한 badge를 체크한다.
        setBadge();

        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        // On the first attach mView is still null, so setBadge returns at once. It only acts when
        // this instance already holds a view from an earlier onCreateView.
        super.onAttach(activity);
        log.error(decode(seed - 5, encodedShorts[1] - 1, 5));

        // 상단 KEY값에 대한 badge를 체크한다.
        setBadge();
    }

    @Override
    public void onResume() {
        // Badges are checked again each time the fragment resumes, so changes to the login info
        // show up without recreating the view.
        super.onResume();
        log.error(decode(seed - 5, 70, 5));

        // 상단 KEY값에 대한 badge를 체크한다.
        setBadge();
    }

    private FragmentTransactionManager manager;

    private static final String TAG_FRAGMENT_쿠폰함 = "tag_쿠폰함";
    private static final String TAG_FRAGMENT_메세지 = "tag_메세지";
    private static final String TAG_FRAGMENT_스마트케어매니저 = "tag_스마트케어매니저";
    private static final String TAG_FRAGMENT_수수료우대 = "tag_수수료우대";
    private static final String TAG_FRAGMENT_관심상품 = "tag_관심상품";
    private static final String TAG_FRAGMENT_MY보안센터 = "tag_MY보안센터";
    private static final String TAG_FRAGMENT_SmartLetter = "tag_SmartLetter";
    private static final String TAG_FRAGMENT_Smart명함 = "tag_Smart명함";
    private static final String TAG_FRAGMENT_스마트쿠키 = "tag_스마트쿠키";

    /**
     * For the 쿠폰함, 메세지 and 스마트케어매니저 items, the parent view is centered instead of the item itself;
     * the parent also holds the badge, so the badge is included in the centering.
     */
    private void scroll(View v) {

        // scroll 중앙 정렬
        if ((v.getId() == R.id.radio_쿠폰함) ||
                (v.getId() == R.id.radio_메세지) ||
                (v.getId() == R.id.radio_스마트케어매니저)) {
            final View badge = (View) v.getParent();

            if (badge != null) {
                v = badge;
            }
        }

        // The division is integer division done before the float conversion. Example: left 300,
        // width 100, scroll view width 400 gives 300 + 50 - 200 = 150, which puts the item's
        // center at the middle of the toolbar.
        float toScrollX = v.getLeft() + v.getWidth() / 2 - scroll_toolbar_mybank.getWidth() / 2;
        scroll_toolbar_mybank.smoothScrollTo((int) toScrollX, 0);

    }

    /**
     * One listener serves all nine items. Clearing every item before setCheckToolbar keeps exactly
     * one item selected.
     */
    private View.OnClickListener onToolbarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // scroll 중앙 정렬
            scroll(v);

            // 나머지 전부 해제
            mView.findViewById(R.id.radio_스마트쿠키).setSelected(false);
            mView.findViewById(R.id.radio_쿠폰함).setSelected(false);
            mView.findViewById(R.id.radio_메세지).setSelected(false);
            mView.findViewById(R.id.radio_스마트케어매니저).setSelected(false);
            mView.findViewById(R.id.radio_수수료우대).setSelected(false);
            mView.findViewById(R.id.radio_관심상품).setSelected(false);
            mView.findViewById(R.id.radio_MY보안센터).setSelected(false);
            mView.findViewById(R.id.radio_Smartletter).setSelected(false);
            mView.findViewById(R.id.radio_Smart명함).setSelected(false);

            // 선택된것만 selected 변경
            setCheckToolbar(v.getId());
        }
    };

    /**
     * Nothing happens until a view exists, because the badge views are looked up in mView.
     */
    private void setBadge() {
        if (mView == null) {
            return;
        }

        DataSet loginInfo;

        // A null login info is replaced by an empty DataSet. findString then gets no match and
        // returns its "" default instead of failing.
        if (getLoginInfo() == null) {
            loginInfo = new DataSet();
        } else {
            loginInfo = getLoginInfo();
        }

        View badge쿠폰함 = mView.findViewById(R.id.badge_쿠폰함);
        View badge메세지 = mView.findViewById(R.id.badge_메세지);
        View badge스마트케어매니저 = mView.findViewById(R.id.badge_스마트케어매니저);

        // Each badge is hidden first and shown only when its login-info field equals the shared
        // decoded flag string. A missing field yields the "" default.
        badge쿠폰함.setVisibility(View.GONE);
        if (decode(seed + 2, 38, encodedShorts[1]).equals(loginInfo.findString(decode(5, 161, 38), ""))) {
            badge쿠폰함.setVisibility(View.VISIBLE);
        }

        badge메세지.setVisibility(View.GONE);
        if (decode(seed + 2, 38, encodedShorts[1]).equals(loginInfo.findString(decode(seed - 5, 38, 38), ""))) {
            badge메세지.setVisibility(View.VISIBLE);
        }

        badge스마트케어매니저.setVisibility(View.GONE);
        if (decode(seed + 2, 38, encodedShorts[1]).equals(loginInfo.findString(decode(seed >>> 2, 128, 38), ""))) {
            badge스마트케어매니저.setVisibility(View.VISIBLE);
        }

        // mActivity is always set here, because mView is only non-null after onCreateView has
        // assigned mActivity.
        mActivity.setBadge();
    }

    /**
     * Each item id maps to a fragment tag and a menu id for MenuMyBankBaseFragment. Unknown ids
     * fall through to the same strings as 스마트쿠키.
     */
    private void replaceFragment(int menuId) {
        CommonFragment fragment;
        String tag;

        String menuFrg;
        switch (menuId) {
            case R.id.radio_쿠폰함: {
                tag = decode(seed - 4, (seed - 4) | 0x45, 0);
                menuFrg = decode(seed - 3, 144, 51);
                break;
            }
            case R.id.radio_메세지: {
                tag = decode(seed - 4, 97, 0);
                menuFrg = decode(seed - 3, (seed - 3) | 0x24, 51);
                break;
            }
            case R.id.radio_스마트케어매니저: {
                tag = decode(seed >>> 2, (seed >>> 2) - 3, (seed >>> 2) - 3);
                menuFrg = decode(seed - 3, 33, 51);
                break;
            }
            case R.id.radio_수수료우대: {
                tag = decode(seed >>> 1, (seed >>> 1) | 0x69, 0);
                // With seed 12: 12 & 0x17 = 4, shifted left by 2 = 16, and 16 | 0x22 = 50. So
                // decode gets sizeKey 4, startKey 16 and firstKey 50.
                int sizeKey = seed & 0x17;
                int startKey = sizeKey << 2;
                menuFrg = decode(sizeKey, startKey, startKey | 0x22);
                break;
            }
            case R.id.radio_관심상품: {
                tag = decode(seed - 5, 154, 0);
                menuFrg = decode(seed - 3, 65, 51);
                break;
            }
            case R.id.radio_MY보안센터: {
                tag = decode(5, 119, 0);
                menuFrg = decode(seed - 3, 50, 51);
                break;
            }
            case R.id.radio_Smartletter: {
                tag = decode(0, 83, 0);
                menuFrg = decode(seed - 3, 149, 51);
                break;
            }
            case R.id.radio_Smart명함: {
                tag = decode(seed & 0x17, (seed & 0x17) | 0x33, 0);
                menuFrg = decode(seed - 3, (seed - 3) | 0x82, 51);
                break;
            }
            case R.id.radio_스마트쿠키:
            default: {
                tag = decode(seed >>> 1, (seed >>> 1) | 0x61, 0);
                menuFrg = decode(seed - 3, (seed - 3) + 2, 51);
                break;
            }
        }
        // A new fragment instance is created on every selection, including a repeat tap on the
        // item that is already selected.
        fragment = MenuMyBankBaseFragment.newInstance(menuFrg);

        manager.addFragment(R.id.mybak_container, fragment, tag);

    }

    /**
     * Needs mView to be inflated. Marking the item selected before replaceFragment keeps the
     * toolbar state and the loaded page in step.
     */
    private void setCheckToolbar(int id) {
        View toolbarChild = mView.findViewById(id);
        toolbarChild.setSelected(true);

        replaceFragment(toolbarChild.getId());
    }

    /**
     * Delta table for decode. Its first entries are also used as key arguments at some call sites.
     */
    private static final short[] encodedShorts = { 25, 27, 42, -86, -7211, -7236, -7222, 8573, -4962, -13614, -6278, -4850, -4206, -5410,
            -12662, -7241, -7199, -7233, -7234, -7227, -7230, -7209, -7234, -7229, -7227, -7233, -7231, -7226, -7233, -7233, -7229, -7185,
            -7281, -7230, -7211, -7232, -7235, -7241, -7199, -7233, -7235, -7226, -7221, -7248, -7238, -7215, -7235, -7228, -7219, -7241,
            -7199, -7233, -7237, -7224, -7241, -7199, -7233, -7237, -7227, -7211, -7236, -7222, -7218, -7256, -7218, -7247, -7232, 10673,
            -14113, -7241, -7199, -7233, -7237, -7226, -7229, -7202, -7249, -7244, -7232, -7222, -7222, -7211, -7236, -7222, 5185, -8270,
            -7606, -7211, -7236, -7222, -7218, -7256, -7218, -7247, -7232, -7190, -7255, -7245, -7230, -7215, -7243, -7211, -7236, -7222,
            10701, -8994, -9414, -7211, -7236, -7222, 8573, -4962, -13614, -6502, -7426, -7211, -7236, -7222, 8713, -7230, -4850, -10786,
            -2190, -7211, -7236, -7222, -7212, -7242, 10023, -9362, -6194, -11314, -7221, -7248, -7238, -7218, -7214, -7240, -7248, -7200,
            -7241, -7227, -7234, -7241, -7199, -7233, -7231, -7238, -7241, -7199, -7233, -7231, -7232, -7241, -7199, -7233, -7231, -7230,
            -7211, -7236, -7222, 14113, -12842, -6675, -12293, -7221, -7248, -7238, -7202, -7242, -7236, -7225, -7229, -7229 };
    /**
     * Several decode key arguments are computed from seed, so changing it changes every tag and
     * menu id derived from it.
     */
    private static int seed = 12;

    // Builds a string from the encoded table: each char is the previous one minus a table delta.
    private static String decode(int sizeKey, int startKey, int firstKey) {
        // Example of the arithmetic: sizeKey 5 gives length 10, startKey 70 starts at index 74,
        // and firstKey 5 gives first char 111. Each later char is the previous one minus the entry
        // minus 7230, and values are kept as 16-bit chars.
        int index = startKey + 4;
        int pos = 0;
        int value = 116 - firstKey;
        int length = 15 - sizeKey;
        short[] data = encodedShorts;
        char[] out = new char[length];
        int last = length - 1;
        if (data == null) {
            value = last + -index - 7230;
            index++;
        }
        while (true) {
            out[pos] = (char) value;
            if (pos == last) {
                return new String(out).intern();
            }
            pos++;
            short delta = data[index];
            index++;
            value = value + -delta - 7230;
        }
    }
}
