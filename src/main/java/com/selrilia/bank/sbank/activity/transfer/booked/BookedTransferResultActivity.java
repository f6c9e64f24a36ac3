/*
 * Shows the result of registering or cancelling a booked transfer. Which of the two it is depends
 * on a processing-type value read from the intent DataSet in onCreate, and that value picks the
 * layout and where the confirm button leads. The first button saves the receiving account as a
 * frequently used one, choosing one of four request paths by the account type CodeUtils reports.
 * One path first confirms the recipient, and onCompleteDataService then finishes the registration
 * using the account DataSet kept in a field. The third button asks for contact data and shows it
 * in a popup.
 */
package com.selrilia.bank.sbank.activity.transfer.booked;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selrilia.bank.sbank.activity.account.CodeUtils;
import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.MenuInfo;
import com.selrilia.bank.sbank.common.component.TopTitleView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.bank.sbank.common.util.AccountListUtil;
import com.selrilia.bank.sbank.common.util.SHBStringUtil;
import com.selrilia.bank.sbank.dataservice.transfer.BookedTransferDataService;
import com.selrilia.bank.sbank.dataservice.transfer.TransferDataService;
import com.selrilia.bank.sbank.dataservice.transfer.TransferMgrDataService;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.common.view.SBEditText;
import com.selrilia.sswf.core.Constants;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.net.RequestEvent;
import com.selrilia.sswf.core.util.Logger;
import com.selrilia.sswf.core.util.StringUtil;

import java.util.ArrayList;

public class BookedTransferResultActivity
    extends CommonFragmentActivity
    implements View.OnClickListener
{

    /**
     * With 45 here, 0x17 & decodeKey is 5, 0x42 | decodeKey is 111 (and 3 after & 3), 0xf7 &
     * decodeKey is 37 (4 after & 0x1e), 0xf3 & decodeKey is 33, 0xcd42 | decodeKey is 52591 and
     * decodeKey >>> 1 is 22.
     */
    private static int decodeKey  = 45;
    private static final short encodedChars[] = {
        95, 53, -104, 66, -1541, 1371, -1758, 1132, -217, -3977, 6939, -5473, -14705, -201, -210, 19604, 
        -19981, -201, -211, -179, -201, -212, 21162, -7309, 3947, -18569, -201, -213, 14495, -14869, 14294, 6328, 
        -21227, 3739, -5692, 7887, 127, -7309, 2879, -6773, 2743, -17645, 19050, -1073, 892, -19657, 21143, -7309, 
        66, 5112, -225, -19983, -183, 10502, 3608, -14701, 10391, -10785, 21227, -3053, -7813, 3751, -15097, 13919, 
        1371, 5095, -21173, 17223, 962, 1024, -225, -19983, -58, -209, -195, -134, -266, -186, -198, 
        -202, -191, -190, -210, -133, -248, -215, -197, -183, -212, 6328, 127, -7309, 2879, -6773, -58, 
        -2352, 2967, 6328, -3429, 3555, -5510, 4920, -7309, 2879, -6773, -197, 2183, -8437, 7887, 127, -7309, 
        2879, -6773, -58, -700, -1541, -13361, 12659, 2967, -1405, 3251, 6328, -6653, -3854, 6768, -281, 6328, 
        -4165, 2590, -5136, 3502, -5600, -7309, 2879, -6773, -225, 6939, -1541, 1371, -1758, 2316, 5651, 
        -11029, 6939, 7887, 127, -7309, 2879, -6773, 7887, 127, -7309, 2879, -6773, -225, 6939, 6328, 
        127, -7309, 2879, -6773, -225, 6939, -1541, 1371, -1758, 2316, 5651, 147, 972, -197, 2183, 
        6328, -6653, -3854, 1392, 6579, -197, -197, -197, -561, 839, 4503, 1291, -7309, -14488, -1541, 
        1371, -1758, 1132, -217, -1541, -169, 4647, -3641, -4026, -11023, -175, -202, -203, -182, -210, 
        -193, -184, -208, -3809, 8619, -6725, 7887, 127, -7309
    };
    /**
     * Set to 18 by the static initializer below; it is not final.
     */
    public static int 자주쓰는이체_REQUEST;
    /**
     * Read once in onCreate; compared against two decoded values to choose the layout and the
     * target of the confirm button.
     */
    private String m이체처리유형_INTERNAL;
    /**
     * Created empty in onCreate; the first button refuses to register an account whose prefixed
     * number is already in it.
     */
    private ArrayList<String> m등록처리여부_Vector;
    /**
     * Shared between onClick and onCompleteDataService: the recipient-confirmation path relies on
     * it still holding the account set when the reply arrives.
     */
    private DataSet m자주쓰는계좌DataSet;
    private BookedTransferDataService mBookedTransferDataService;
    Logger log;
    String _의뢰인성명;
    String _통지메시지;
    public DataSet m완료데이터;
    public String m패키지_머니멘토;
    public String m가입여부ID;
    public Boolean m가계부선택;
    String _s1;
    String _s2;
    String _s3;
    String _s4;
    private TopTitleView mTitle;
    protected TransferMgrDataService mAccMgrService;
    protected TransferDataService mTransferService;
    protected AccountListUtil mAccountUtil;
    /**
     * Assigned each time the contact popup is built; null before the first popup.
     */
    private SBEditText m입금불능연락처;

    static 
    {
        자주쓰는이체_REQUEST = 18;
    }

    public BookedTransferResultActivity()
    {
        // Only constants and defaults are set here; the data services take the activity and are
        // created in onCreate.
        log = new Logger( getClass(), Constants.LOG_LEVEL );
        _통지메시지 = decodeString( 6852, 194, decodeKey >>> 1 );
        m완료데이터 = null;
        m패키지_머니멘토 = decodeString( 52537, 132, 16 );
        m가입여부ID = "";
        m가계부선택 = Boolean.valueOf( false );
        mTitle = null;
        mAccMgrService = null;
        mTransferService = null;
        mAccountUtil = null;
        m입금불능연락처 = null;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        m이체처리유형_INTERNAL = getIntentDataSet().findString( decodeString( 1576, 14, 14 ) );
        m등록처리여부_Vector = new ArrayList();
        mAccMgrService = new TransferMgrDataService( this );
        mTransferService = new TransferDataService( this );
        mBookedTransferDataService = new BookedTransferDataService( this );
        mAccountUtil = new AccountListUtil( this, mLogInHelper );
        // First processing type: result layout for a registration, with the title's back image
        // hidden.
        if( decodeString( 1940, -encodedChars[83], -encodedChars[83] & 3 ).equals( m이체처리유형_INTERNAL ) )
        {
            setContentView( R.layout.booked_trans_result );
            mTitle = (TopTitleView)findViewById( R.id.mainTitle );
            mTitle.goneBackImage( true );
            String s = SHBStringUtil.dateForm( getIntentDataSet().findString( decodeString( 1576, 19, 0x17 & decodeKey ) ), decodeString( 52590, 172, 0 ) );
            getIntentDataSet().setData( decodeString( 1576, -encodedChars[13], 7 ), s );
            // Joins characters 0 to 2 and 2 to 4 of one field with a decoded separator, so "abcd"
            // becomes "ab", separator, "cd"; the field needs at least four characters or substring
            // throws StringIndexOutOfBoundsException.
            getIntentDataSet().setData( decodeString( 1576, 68, 7 ), getIntentDataSet().findString( decodeString( 1576, decodeKey - 3, 0x17 & decodeKey ) ).substring( 0, 2 ) + decodeString( 52578, 165, 0 ) + getIntentDataSet().findString( decodeString( 1576, decodeKey - 3, 0x17 & decodeKey ) ).substring( 2, 4 ) );
        } else
        if( decodeString( 1940, 0x42 | decodeKey, (0x42 | decodeKey) & 3 ).equals( m이체처리유형_INTERNAL ) )
        {
            // Second processing type: result layout for a cancellation, with its own subtitle.
            setContentView( R.layout.booked_trans_cancel_result );
            mTitle = (TopTitleView)findViewById( R.id.mainTitle );
            mTitle.goneBackImage( true );
            mTitle.setSubTitle( decodeString( 1940, 92, 8 ), 1, 2 );
        }
        LockScrollView lockScrollView = (LockScrollView)findViewById( R.id.contentLayout );
        LockTopLinearLayout topLinearLayout = (LockTopLinearLayout)findViewById( R.id.lockLayout );
        topLinearLayout.bindScrollEventView( lockScrollView );
        // Only when both fields are empty do both get the same default; if either holds a value,
        // neither is changed.
        if( "".equals( getIntentDataSet().findString( decodeString( 2948, 100, 2 ) ) ) && "".equals( getIntentDataSet().findString( decodeString( 1435, 0xf7 & decodeKey, 0xf7 & decodeKey & 0x1e ) ) ) )
        {
            getIntentDataSet().addData( decodeString( 2948, 100, 2 ), decodeString( 52588, 172, 0 ) );
            getIntentDataSet().addData( decodeString( 1435, 0xf7 & decodeKey, 0xf7 & decodeKey & 0x1e ), decodeString( 52588, 172, 0 ) );
        }
        // Runs after the defaults above so the bound views show them.
        bind( getIntentDataSet(), findViewById( R.id.simple_list_bind ) );
    }

    @Override
    public void onCompleteDataService( RequestEvent event )
    {
        int tag = event.getTag();
        DataSet dataset = event.getPaseData();
        dataset.printAllData();
        switch( tag )
        {
        // Each of the three registration replies ends with the same success alert.
        case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_당행: 
        case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_타행: 
        case TransferMgrDataService.TRANSFER_자주쓰는입금계좌_등록_제휴가상: 
            alert.showCustomAlert( getString( R.string.alert_자주쓰는이체_자주쓰는입금등록 ) );
            break;

        case TransferDataService.TRANSFER_CONFIRM_평생수취인: 
            // An empty field in the confirmation reply sends the saved account through the
            // own-bank registration. Otherwise it goes through the affiliated virtual
            // registration, with the output account filled in first.
            if( SHBStringUtil.isEmptyString( dataset.findString( decodeString( 1559, 108, 8 ) ) ) )
            {
                mAccMgrService.reqTRANSFER_자주쓰는입금계좌_등록_당행( m자주쓰는계좌DataSet );
                break;
            }
            String outPutAccount = getOutPutAccount( m자주쓰는계좌DataSet );
            m자주쓰는계좌DataSet.setData( decodeString( 1324, 0, 6 ), outPutAccount );
            mAccMgrService.reqTRANSFER_자주쓰는입금계좌_등록_제휴가상( this, m자주쓰는계좌DataSet, mLogInHelper );
            break;

        // Reply to the request made by the third button.
        case BookedTransferDataService.TRANSFER_입금불능연락처조회: 
            showPhonePopup( dataset );
            break;
        }
    }

    private void showPhonePopup( DataSet dataset )
    {
        if( dataset == null )
            return;
        android.view.LayoutInflater inflater = LayoutInflater.from( this );
        View view = inflater.inflate( R.layout.booked_phone_alert, null );
        View confirmButton = view.findViewById( R.id.확인B );
        View closeButton = view.findViewById( R.id.sswf팝업닫기B );
        m입금불능연락처 = (SBEditText)view.findViewById( R.id.입금불능연락처 );
        // When the value has at least four characters, its last four are replaced by a decoded
        // four-character suffix, so a ten-character value keeps its first six. A shorter value
        // leaves the field empty.
        if( dataset.findString( decodeString( 1559, 79, 6 ) ) != null )
        {
            String s = dataset.findString( decodeString( 1559, 79, 6 ) );
            if( s.length() >= 4 )
            {
                String s1 = s.substring( 0, s.length() - 4 );
                String s2 = s1 + decodeString( 52594, 28, 3 );
                m입금불능연락처.setText( s2 );
            }
        }
        // Both popup buttons only dismiss the shared alert; the edit field's text is not read
        // here.
        confirmButton.setOnClickListener( new android.view.View.OnClickListener() {

            public void onClick( View view )
            {
                alert.cancel();
            }

        }
 );
        closeButton.setOnClickListener( new android.view.View.OnClickListener() {

            public void onClick( View view )
            {
                alert.cancel();
            }

        }
 );
        showFullCustomDialog100( alert, view, true, new android.content.DialogInterface.OnShowListener() {

            public void onShow( DialogInterface dialog )
            {
            }

        }
 );
    }

    @Override
    public void onClick( View v )
    {
        int btnId = v.getId();
        // For a processing type matching neither value, nothing navigates here and control falls
        // through to the remaining id checks.
        if( btnId == R.id.확인B )
        {
            if( decodeString( 1940, -encodedChars[83], -encodedChars[83] & 3 ).equals( m이체처리유형_INTERNAL ) )
            {
                mMenuHelper.goMenu( MenuInfo.MAIN_MENU.조회, true );
                return;
            }
            if( decodeString( 1940, 0x42 | decodeKey, (0x42 | decodeKey) & 3 ).equals( m이체처리유형_INTERNAL ) )
            {
                mMenuHelper.goMenu( MenuInfo.MAIN_MENU.예약이체조회, true );
                return;
            }
        }
        
        if( btnId == R.id.버튼1B )
        {
            m자주쓰는계좌DataSet = getIntentDataSet();
            // The lookup key is a decoded prefix followed by the account number field.
            if( m등록처리여부_Vector.contains( decodeString( 1548, 25, 6 ) + m자주쓰는계좌DataSet.findString( decodeString( 1559, 116, 0x17 & decodeKey ) ) ) )
            {
                alert.showAlertMsg( decodeString( 1576, 165, 32 ) );
                return;
            }
            // The account number passed to CodeUtils has every match of a decoded pattern removed;
            // replaceAll treats that pattern as a regular expression. Types other than 1 to 4 send
            // no request.
            int bankAccountType = CodeUtils.getBankAccountType( m자주쓰는계좌DataSet.findString( decodeString( 1559, 0xf3 & decodeKey, 0x17 & decodeKey ) ), m자주쓰는계좌DataSet.findString( decodeString( 1559, 116, 0x17 & decodeKey ) ).replaceAll( decodeString( 0xcd42 | decodeKey, 172, 0 ), "" ) );
            if( bankAccountType == 1 )
            {
                // Type 1 sends a new DataSet with just three fields, taking the account value from
                // one field and falling back to the account number when that is empty.
                DataSet dataset = m자주쓰는계좌DataSet;
                String s1 = dataset.findString( decodeString( 1559, 4 + decodeKey, 7 ) );
                if( StringUtil.isEmptyString( s1 ) )
                    s1 = dataset.findString( decodeString( 1559, 116, 0x17 & decodeKey ) );
                m자주쓰는계좌DataSet = new DataSet();
                m자주쓰는계좌DataSet.setData( decodeString( 1559, 116, 0x17 & decodeKey ), s1 );
                m자주쓰는계좌DataSet.setData( decodeString( 1559, 0xf3 & decodeKey, 0x17 & decodeKey ), dataset.findString( decodeString( 1559, 0xf3 & decodeKey, 0x17 & decodeKey ) ) );
                m자주쓰는계좌DataSet.setData( decodeString( 1559, 84, 0x17 & decodeKey ), dataset.findString( decodeString( 1559, 84, 0x17 & decodeKey ) ) );
                mAccMgrService.reqTRANSFER_자주쓰는입금계좌_등록_당행( m자주쓰는계좌DataSet );
                return;
            }
            if( bankAccountType == 2 )
            {
                // Types 2 and 3 send the whole intent set plus the output account and differ only
                // in the request made.
                String outPutAccount = getOutPutAccount( m자주쓰는계좌DataSet );
                m자주쓰는계좌DataSet.setData( decodeString( 1324, 0, 6 ), outPutAccount );
                mAccMgrService.reqTRANSFER_자주쓰는입금계좌_등록_타행( this, m자주쓰는계좌DataSet, mLogInHelper );
                return;
            }
            if( bankAccountType == 3 )
            {
                String outPutAccount = getOutPutAccount( m자주쓰는계좌DataSet );
                m자주쓰는계좌DataSet.setData( decodeString( 1324, 0, 6 ), outPutAccount );
                mAccMgrService.reqTRANSFER_자주쓰는입금계좌_등록_제휴가상( this, m자주쓰는계좌DataSet, mLogInHelper );
                return;
            }
            if( bankAccountType == 4 )
            {
                // Type 4 first confirms the recipient; registration continues in
                // onCompleteDataService under TRANSFER_CONFIRM_평생수취인.
                mTransferService.reqTRANSFER_CONFIRM_수취인( m자주쓰는계좌DataSet, mLogInHelper.getLogInInfo(), null, TransferDataService.TRANSFER_CONFIRM_평생수취인 );
                return;
            }
        } else
        if( btnId == R.id.버튼3B )
        {
            mBookedTransferDataService.reqTRANSFER_입금불능연락처조회();
            return;
        }
        
        // The cancel button returns to the booked transfer inquiry menu.
        if( btnId == R.id.취소B )
            mMenuHelper.goMenu( MenuInfo.MAIN_MENU.예약이체조회, true );
        
    }

    /**
     * Returns the first non-empty of four fields in order. If all four are empty, it reads one
     * field of the first withdrawable account from AccountListUtil.
     */
    private String getOutPutAccount( DataSet dataset )
    {
        String s = dataset.findString( decodeString( 8240, 98, 6 ) );
        if( !StringUtil.isEmptyString( s ) )
            return s;
        String s1 = dataset.findString( decodeString( 1559, 172, 7 ) );
        if( !StringUtil.isEmptyString( s1 ) )
            return s1;
        String s2 = dataset.findString( decodeString( 0, 56, 7 ) );
        if( !StringUtil.isEmptyString( s2 ) )
            return s2;
        String s3 = dataset.findString( decodeString( 0, 61, 5 ) );
        if( !StringUtil.isEmptyString( s3 ) )
            return s3;
        else
            return mAccountUtil.getFirstAccount( com.selrilia.bank.sbank.common.util.AccountListUtil.ACCOUNT_LIST_TYPE.출금가능계좌, true ).findString( decodeString( 8408, 73, 0x17 & decodeKey ) );
    }

    /**
     * Empty and without a call to super, so the back key does nothing; together with the hidden
     * back image, only the buttons leave this screen.
     */
    @Override
    public void onBackPressed()
    {
    }

    // Decodes a string from the encoded character table.
    private static String decodeString( int start, int offset, int length )
    {
        // Builds length + 1 chars: the first is 52636 - start, and each following one subtracts
        // table[index] and 197, with index starting at 205 - offset and advanced after each read.
        // A length of 0 gives one char and reads no table entry. Results are interned.
        int count = length + 1;
        int value = 52636 - start;
        short[] table = encodedChars;
        int pos = 0;
        int index = 205 - offset;
        char[] chars = new char[count];
        if( table == null )
        {
            value = index + -value - 197;
            index++;
        }
        while( true )
        {
            chars[pos] = (char)value;
            pos++;
            if( pos == count )
            {
                return (new String( chars )).intern();
            }
            value = value + -table[index] - 197;
            index++;
        }
    }

}
