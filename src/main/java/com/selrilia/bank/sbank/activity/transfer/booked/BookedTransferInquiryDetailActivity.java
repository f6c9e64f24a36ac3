/*
 * Builds a detail screen for a booked transfer from the DataSet handed over in the launching
 * intent, then hands that DataSet on to BookedTransferConfirmActivity when the first button is
 * pressed. onCreate lays out the screen and binds the intent data to its views. onClick adds
 * derived entries to the same DataSet before starting the next activity. Every key and constant
 * value is produced at run time by decodeString from the encodedChars table.
 */
package com.selrilia.bank.sbank.activity.transfer.booked;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.common.component.lockscroll.LockScrollView;
import com.selrilia.bank.sbank.common.component.lockscroll.LockTopLinearLayout;
import com.selrilia.sbanking.R;
import com.selrilia.sswf.core.data.DataSet;

public class BookedTransferInquiryDetailActivity
    extends CommonFragmentActivity
    implements View.OnClickListener
{

    /**
     * Mixed into decodeString arguments through bit masks; with 39 here, 0xb & decodeKey is 3,
     * 0x1f & decodeKey is 7 and 0x1d & decodeKey is 5.
     */
    private static int decodeKey  = 39;
    /**
     * Read by decodeString as running deltas; it holds 93 entries, indices 0 to 92.
     */
    private static final short encodedChars[] = {
    26, -72, 81, -60, -3491, -3512, -3509, -3522, -3500, -3503, -3530, -3489, -3508, -3524, -3498, -3527, 
    -3510, -3509, -3509, -3518, -3490, -3513, -3542, -3506, -3528, -3544, -10034, -3833, 3603, -6585, 3067, -3648, 
    -1354, -6673, -3521, -3486, -3534, -3489, -3508, -3524, -3498, -2165, -11361, 2468, 11593, -3531, -3504, -3503, 
    -3524, -3496, -3513, -3522, -3498, -11593, -3833, 3603, -6585, 3067, -11593, -3833, 3603, -6585, 3067, 
    -3481, -10645, -3520, -3498, -3517, -3516, -10034, -3833, 3603, -6585, 3067, -3481, -10645, -2165, 
    -11361, 2468, -2165, -3537, -8353, -65, 320, 7317, -3531, -3504, -3503, -3524, -3496, -3513, 
    -3522, -3498
};

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.booked_trans_cancel );
        // The layout has an extra-info section and a fee section; this screen shows the first and
        // hides the second.
        findViewById( R.id.기타정보L ).setVisibility( View.VISIBLE );
        findViewById( R.id.수수료L ).setVisibility( View.GONE );
        LockScrollView lockScrollView = (LockScrollView)findViewById( R.id.contentLayout );
        LockTopLinearLayout topLinearLayout = (LockTopLinearLayout)findViewById( R.id.lockLayout );
        // Lets the top layout react to scroll events of the content scroll view.
        topLinearLayout.bindScrollEventView( lockScrollView );
        getIntentDataSet().printAllData();
        // Fills the views under simple_list_bind from the intent data.
        bind( getIntentDataSet(), findViewById( R.id.simple_list_bind ) );
    }

    @Override
    public void onClick( View view )
    {
        int viewId = view.getId();
        if( viewId == R.id.버튼1B )
        {
            // Works on the DataSet returned by getIntentDataSet(), so whatever is set here travels
            // to the confirm screen.
            DataSet dataset = getIntentDataSet();
            dataset.setData( decodeString( 0, 14, 1576 ), decodeString( 48, 0xb & decodeKey, 1940 ) );
            // Each added child DataSet pairs a new key with the value currently stored under an
            // existing key of the same set; the third argument here is -5 + 5 = 0.
            dataset.addData( new DataSet( decodeString( 21, 0x1f & decodeKey, 0 ), dataset.findString( decodeString( encodedChars[0], 0x1d & decodeKey, -5 + (0x1d & decodeKey) ) ) ) );
            dataset.addData( new DataSet( decodeString( 10, 7, 1559 ), dataset.findString( decodeString( 53, 5, 1559 ) ) ) );
            dataset.addData( new DataSet( decodeString( -1 + decodeKey, 12, 1576 ), dataset.findString( decodeString( 0xb & decodeKey, 0xb & decodeKey, 1576 ) ) ) );
            dataset.printAllData();
            Intent intent = new Intent( this, com.selrilia.bank.sbank.activity.transfer.booked.BookedTransferConfirmActivity.class );
            // These four entries are set after printAllData, so they do not appear in that log
            // output.
            dataset.setData( decodeString( 14, 4, 52520 ), getString( R.string.예약이체조회취소 ) );
            dataset.setData( decodeString( -encodedChars[3], 0x1f & decodeKey, 52526 ), decodeString( 64, 0x1c & decodeKey, 52568 ) );
            dataset.setData( decodeString( 75, 11, 52537 ), decodeString( 53, 0, 52588 ) );
            dataset.setData( decodeString( 45, 0x1f & decodeKey, 52520 | 0x1f & decodeKey ), decodeString( 53, 0, 52586 ) );
            // The base class overload carries the DataSet to BookedTransferConfirmActivity.
            startActivity( intent, dataset );
        } else
        if( viewId == R.id.버튼2B )
        {
            onBackPressed();
            return;
        }
    }

    // Decodes a string from the encoded character table.
    private static String decodeString( int offset, int length, int base )
    {
        // Builds length + 1 chars: the first is 52636 - base, and each following one adds
        // table[index] + 3509, with index starting at 78 - offset and incremented before each
        // read; offset 0 with length 14 gives 15 chars from entries 79 to 92. The result is
        // interned, so repeated calls with the same arguments return the same instance.
        int count = length + 1;
        int index = 78 - offset;
        int value = 52636 - base;
        short[] table = encodedChars;
        int pos = 0;
        char[] chars = new char[count];
        if( table == null )
            value = count + value + 3509;
        while( true )
        {
            // The cast keeps only the low 16 bits of the running sum.
            chars[pos] = (char)value;
            pos++;
            if( pos == count )
            {
                return (new String( chars )).intern();
            }
            index++;
            value = value + table[index] + 3509;
        }
    }
}
