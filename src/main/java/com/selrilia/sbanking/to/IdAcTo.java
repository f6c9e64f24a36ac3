/*
 * Parses dom4j XML response documents into UI objects: an account list, a list of messages, and a
 * transfer result for the confirm and completion steps. Each set method reads nodes by XPath and
 * stores its result in a field; the matching getter returns that field, which stays null until the
 * set method has run. Many XPath expressions and the currency suffix come from string resources,
 * so the Context must be non-null. setAc3UiValues and setUiValuesComplete first look for warning
 * or error-code nodes and throw TransactionParsingException carrying the document XML, the code
 * and the message.
 */
package com.selrilia.sbanking.to;

import android.content.Context;

import com.selrilia.sbanking.CodeUtils;
import com.selrilia.sbanking.Log;
import com.selrilia.sbanking.R;
import com.selrilia.sbanking.SBankBaseTo;
import com.selrilia.sbanking.ServerSideInfo;
import com.selrilia.sbanking.TransactionParsingException;
import com.selrilia.sbanking.uo.CreditAccountUo;
import com.selrilia.sbanking.uo.CreditTransferUo;
import com.selrilia.sbanking.uo.DepositUo;
import com.selrilia.sbanking.uo.MessageUo;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class IdAcTo extends SBankBaseTo
{
	private static String TAG = "IdAcTo";

	private Context mContext = null;

	/**
	 * Filled by setAc1UiValues, which replaces it with a new list on each call; a list obtained
	 * earlier from the getter is not updated.
	 */
	private ArrayList<CreditAccountUo> mList = null;
	private ArrayList<MessageUo> mAc2_1List = null;

	/**
	 * The fields below are each replaced wholesale by their set method rather than merged.
	 */
	private ArrayList<DepositUo> mAb1ListItems50 = null;
	
	private CreditTransferUo mAc3List = null;
	private CreditTransferUo mAc4List = null;

        private String bankGubun;
	
	private String mCommand = null;
	
	public IdAcTo( Context context )
	{
		this.mContext = context;
	}

	public IdAcTo( Context context, String command )
	{
		this.mContext = context;
		this.mCommand = command;		
	}

	public void setAc1UiValues( Document document ) throws TransactionParsingException 
	{
		  // The list is created before the count check, so a rejected document leaves an empty
		  // list, not null.
		  mList = new ArrayList<CreditAccountUo>();
		  List<Element> unit01Ref01Nodes = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit01_ref01 ) );
		  List<Element> unit01Ref02Nodes = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit01_ref02 ) );
		  List<Element> unit02Ref01Nodes = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit02_ref01 ) );
		  List<Element> unit02Ref02Nodes = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit02_ref02 ) );
		  List<Element> unit02Ref03Nodes = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit02_ref03 ) );
		  List<Element> unit03Nodes      = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit03 ) );
	          List<Element> unit04Nodes      = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit04 ) );
	          List<Element> unit05Nodes      = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit05 ) );
	          List<Element> unit06Nodes      = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit06 ) );

                  List<Element> unit07Nodes      = document.selectNodes( mContext.getString( R.string.xpath_all_aa1_unit07 ) );

		  // The row count comes from the unit01 ref01 nodes. Every other node list is indexed with
		  // the same i, so each must have at least this many entries, or get(i) throws out of the
		  // method.
		  int loopCount      = unit01Ref01Nodes.size();
	
		  // Returns with an empty list when there are no rows or when the type or amount counts
		  // differ, for example three name nodes but only two amount nodes.
		  if (loopCount == 0 || loopCount != unit02Ref01Nodes.size() || loopCount != unit03Nodes.size())
		  {
		    return;
		  }

		  String newAccountNoOrgin = null;

		  for ( int i = 0; i < loopCount; i++ )
		  {
		          String unit01 = null;
		          String unit02 = null;
		          String accountNoOrgin = null;
		          String unit03 = null;
		          String unit04 = null;
		          String unit05 = null;
		          String unit06 = null;

		          String unit01Ref01 = unit01Ref01Nodes.get( i ).valueOf( "@value" );
		          // The name comes from ref01's value attribute and falls back to ref02 at the
		          // same index when that value is empty.
		          if (unit01Ref01 != null && unit01Ref01.length() > 0)
		          {
		            unit01 = unit01Ref01Nodes.get( i ).valueOf( "@value" );
		          }
		          else
		          {
        		            unit01 = unit01Ref02Nodes.get( i ).valueOf( "@value" );
		          }
	
		          String unit02_01 = unit02Ref01Nodes.get( i ).valueOf( "@value" );
		          Log.d( TAG, "MONEY OUT ACCOUNT TYPE : " + unit02_01 );
		          // This original number is always taken from ref02, whatever the account type.
		          // Both the filter and the leading-digit check below use it.
		          newAccountNoOrgin = unit02Ref02Nodes.get( i ).valueOf( "@originalValue" );

                        String bankGubun = unit07Nodes.get( i ).valueOf( "@value" ); //은행 구분
		          Log.d( TAG, "BANK GUBUN : " + bankGubun );

		          // Type "1" takes the display and original numbers from ref02 and forces the bank
		          // code to "1". Any other type reads ref03 and keeps the unit07 bank value.
		          if (unit02_01 != null && unit02_01.equals("1") )
          		  {
		     	         unit02 = unit02Ref02Nodes.get( i ).valueOf( "@value" );
		     	         accountNoOrgin = unit02Ref02Nodes.get( i ).valueOf( "@originalValue" );
		     	         bankGubun = "1";

        		  } 
		          else
	        	  {
        		     unit02 = unit02Ref03Nodes.get( i ).valueOf( "@value" );
        		     accountNoOrgin = unit02Ref03Nodes.get( i ).valueOf( "@originalValue" );
        		  }	

		          unit03 = unit03Nodes.get( i ).valueOf( "@value" );
		          // The won string resource is appended to the amount before it is stored.
		          unit03 = unit03 + mContext.getString(R.string.won );
		          unit04 = unit04Nodes.get( i ).valueOf( "@value" );

		          unit05 = unit05Nodes.get( i ).valueOf( "@value" );
		          unit06 = unit06Nodes.get( i ).valueOf( "@value" );
	
		          Log.d( TAG, "input: " + unit06 + ":" + unit05 + ":" + newAccountNoOrgin + ":" + unit04);
		          
		          // The side-link value is only logged here; it is not stored on the item.
		          int sideLinkValue = CodeUtils.getIdAbSideBizLink( unit06, unit05, newAccountNoOrgin, unit01 );
		          Log.d( TAG, "sideLinkValue: " + sideLinkValue ); 

		         
		          Log.d( TAG, "visible: " + CodeUtils.isOneOfIdAbListItem( unit06, unit05, newAccountNoOrgin, unit04 ) );
		          // An item is added only when CodeUtils accepts the four inputs and the original
		          // number starts with "1". For example, "1102..." passes and "3012..." is
		          // dropped. unit04 is used only for this test and is not stored.
		          if (CodeUtils.isOneOfIdAbListItem( unit06, unit05, newAccountNoOrgin, unit04 ))
		          {
		                  if (newAccountNoOrgin.startsWith("1"))
		                  {
				          CreditAccountUo listItem = new CreditAccountUo();
				          listItem.setProductName( unit01 );
				          
				          listItem.setAccountNo( unit02 );
				          listItem.setAccountNoOrgin( accountNoOrgin );
				          listItem.setBankGubun( bankGubun );

				          listItem.setNewAccountNoOrgin( newAccountNoOrgin );
				          listItem.setAccountType( unit02_01 );
				          listItem.setAccountAmount( unit03 );
				          
	                                  mList.add( listItem ); // 리스트에 담는다
                                 }
		             
		           }

        		   Log.d( TAG, "LIST ITEM: " + unit01 + ", " + newAccountNoOrgin + ", " + unit03 + ", " + accountNoOrgin );

		   }
	}

	public ArrayList<CreditAccountUo> getAc1UiListValues()
	{
		// Returns null until setAc1UiValues has been called.
		return this.mList;
	}

	/**
	 * Returns the same list as getAc2_1UiListValues.
	 */
	public ArrayList<MessageUo> getAcFamilyEventMessageValue()
	{
		return this.mAc2_1List;
	}
	
	public void setAc2_1UiValues( Document document ) throws TransactionParsingException
	{
		  // The list is created first, so the getter returns an empty list whenever the result
		  // count check fails.
		  mAc2_1List = new ArrayList<MessageUo>();

		  // The document must contain a vector element; if it is missing, root is null and the
		  // next call throws.
		  Node root = document.selectSingleNode( "//vector" );
		  String listCount = root.valueOf( "@result" ); 
		  Log.d( TAG, "LIST COUNT: " + listCount );
		  // The comparison is lexicographic on strings, and >= 1 means the result sorts after
		  // "000". For example, "003" gives 3 and is read, while "000" gives 0 and nothing is
		  // added.
		  if (listCount != null && listCount.compareTo( "000" ) >= 1)
		  {
  		          List<Element> unit01Nodes = document.selectNodes( "//vector/data/hashtable/data" );
  		  
  		          Log.d( TAG, "NODE SIZE 1: " + unit01Nodes.size() );

  		          boolean len = unit01Nodes.isEmpty();
  		          int loopCount = unit01Nodes.size();

  		          Log.d( TAG, "IS_EMPTY: " + len + ", LOOP COUNT: " + loopCount );
  
  		          if (loopCount > 0)
  		          {
            		            for ( int i = 0; i < loopCount; i++ )
            		            {
            		              String unit01 = null;
            		              String unit02 = null;
              
            		              unit01 = unit01Nodes.get( i ).valueOf( "@hashkey" );
            		              // Only entries whose hashkey is "value" become messages; other
            		              // entries are logged and skipped.
            		              if (unit01.equals( "value" ))
            		              {
            		                unit02 = unit01Nodes.get( i ).valueOf( "@value" );
              
            		                MessageUo listItem = new MessageUo();
            		                listItem.setMessage( unit02 );
              
                    		          mAc2_1List.add( listItem );
            		              }
              
            		              Log.d( TAG, "LIST ITEM: " + unit01 );
            		            }
  		          }
		  }
		  
		 	
	}

	public ArrayList<MessageUo> getAc2_1UiListValues()
	{
		return this.mAc2_1List;
	}

	public void setAc3UiValues( Document document, String strMoneyOutAccountType ) throws TransactionParsingException
	{

		  // A warning node wins over an error-code node. The code is taken from the warning's
		  // errorCode attribute, or else from the error node's value, and the message may be null
		  // when no message node exists.
		  Node warningNode = document.selectSingleNode( mContext.getString( R.string.xpath_warning ) );
		  Node errcodeNode = document.selectSingleNode( mContext.getString( R.string.xpath_all_error_code ) );

		  if (warningNode != null || errcodeNode != null)
		  {
		    Node msgNode = document.selectSingleNode( mContext.getString( R.string.xpath_all_msg ) );
		    String msg = msgNode != null ? msgNode.valueOf( "@value" ) : null;
		    if ( warningNode != null)
		    {
		      throw new TransactionParsingException( document.asXML(), warningNode.valueOf( "@errorCode" ), msg );
		    }
		    else
		    {
		      throw new TransactionParsingException( document.asXML(), errcodeNode.valueOf( "@value" ), msg );
		    }
		  }

		Node rootElement = document.selectSingleNode("//R_RIBD2021");

		// Each node read below, except unit09's, must exist; a missing one makes valueOf throw a
		// NullPointerException.
		Node tranDateNode          = document.selectSingleNode( "//R_RIBD2021/COM_TRAN_DATE" );
		String tranDateValue            = tranDateNode.valueOf( "@value" );

		Node tranTimeNode          = document.selectSingleNode( "//R_RIBD2021/COM_TRAN_TIME" );
		String tranTimeValue            = tranTimeNode.valueOf( "@value" );

		  Node unit01Node            = document.selectSingleNode( "//R_RIBD2021/출금계좌번호" );

		  String unit01            = unit01Node.valueOf( "@value" );
		  String unit01Origin      = unit01Node.valueOf( "@originalValue" );

		  Node unit02Node            = document.selectSingleNode( "//R_RIBD2021/입금계좌번호" );
		  String unit02            = unit02Node.valueOf( "@value" );

		Node unit03Node            = document.selectSingleNode( "//R_RIBD2021/입금계좌성명" );

		String unit03            = unit03Node.valueOf( "@value" );

		Node unit04Node            = document.selectSingleNode( "//R_RIBD2021/이체금액" );

		String unit04            = unit04Node.valueOf( "@value" );
		String unit04Orgin      = unit04Node.valueOf( "@originalValue" );

		Node unit05Node            = document.selectSingleNode( "//R_RIBD2021/경조코드" );

		String unit05            = unit05Node.valueOf( "@value" );

		Node unit06Node            = document.selectSingleNode( "//R_RIBD2021/출금계좌통장메모" );

		String unit06            = unit06Node.valueOf( "@value" );

		Node unit07Node            = document.selectSingleNode( "//R_RIBD2021/입금계좌통장메모" );

		String unit07            = unit07Node.valueOf( "@value" );

		Node unit08Node            = document.selectSingleNode( "//R_RIBD2021/중복여부" );

		String unit08            = unit08Node.valueOf( "@value" );

		Node unit09Node            = document.selectSingleNode( "//R_RIBD2021/구입금계좌번호" );

		// unit09 is the only optional node here and stays null when absent.
		String unit09            = null;
		if(unit09Node != null)
		{
			unit09            = unit09Node.valueOf( "@value" );
		}

		Node unit10Node            = document.selectSingleNode( "//R_RIBD2021/구출금계좌번호" );

		String unit10            = unit10Node.valueOf( "@value" );
		String unit10Origin      = unit10Node.valueOf( "@originalValue" );
		
		Node unit11Node            = document.selectSingleNode( "//R_RIBD2021/출금계좌성명" );

		String unit11            = unit11Node.valueOf( "@value" );

		Node unit12Node            = document.selectSingleNode( "//R_RIBD2021/입금은행코드" );

		String unit12            = unit12Node.valueOf( "@value" );

		// The payable balance is searched anywhere in the document, not only under R_RIBD2021.
		Node unit13Node            = document.selectSingleNode( "//지불가능잔액" );
		String unit13            = unit13Node.valueOf( "@value" );
		mAc3List = new CreditTransferUo();

                // This follows the type rule in setAc1UiValues: type "1" takes the withdrawal
                // account from the unit01 node, and any other value, including null, takes it from
                // the unit10 node.
                if(strMoneyOutAccountType != null && strMoneyOutAccountType.equals("1") ) 
                {
		    mAc3List.setDepositAccountNo(unit01); //출금계좌번호
		    mAc3List.setDepositAccountNoOrigin( unit01Origin );
		    Log.d( TAG, "UNIT01 : "+unit01+" : " +unit01Origin); 
        	  }
        	  else
        	  {     
		        mAc3List.setDepositAccountNo( unit10 );
		        mAc3List.setDepositAccountNoOrigin( unit10Origin );

		        Log.d( TAG, "UNIT10 : "+unit10+" : " +unit10Origin); 
        	  }

                // unit09 is used as the send account when it is present and non-empty; otherwise
                // the unit02 number is used.
                if (unit09 != null && unit09.length() > 0)
                {
                      mAc3List.setSendAccountNo( unit09 );//구입금계좌번호
                      Log.d( TAG, "UNIT09 : "+unit09); 
                }
                else
                {
        	  	   mAc3List.setSendAccountNo( unit02 );//입금계좌번호
                     Log.d( TAG, "UNIT02 : "+unit02); 
                }
		mAc3List.setSendAccountCustomerName( unit03 );
		mAc3List.setWithdrawalAmount( unit04 );
		mAc3List.setWithdrawalAmountOrgin( unit04Orgin );

		mAc3List.setCmsCode( unit05 );
		mAc3List.setDepositAccountMemo( unit06 );//출금계좌통장메모
		mAc3List.setSendAccountMemo( unit07 );//입금계좌통장메모

		// The commission is a fixed string and is never read from the document.
		mAc3List.setCommissionAmount( "0원" );	

		mAc3List.setOverlapOk( unit08 );
		mAc3List.setDepositAccountCustomerName( unit11 );
		mAc3List.setSendBankCode( unit12 );

		// two-digit bank codes are padded with a leading zero before lookup
		if(unit12.length()==2){
			// For example, a code "20" is looked up as "020", while a three-character code is
			// passed unchanged.
			mAc3List.setSendBankName(ServerSideInfo.getBankName( "0" + unit12 ));
	    }else{
	    	mAc3List.setSendBankName( ServerSideInfo.getBankName( unit12 ) );
	    }

		mAc3List.setPayableBalance( unit13 );
		
		
		
		  Log.d( TAG, "MONEY OUT ACCOUNT TYPE : " + strMoneyOutAccountType );
		  Log.d( TAG, " LIST ITEM 1: " + unit01
					+ " LIST ITEM 2: " + unit02 
					+ " LIST ITEM 3: " + unit03 
					+ " LIST ITEM 4: " + unit04
					+ " LIST ITEM 5: " + unit05
                    			+ " LIST ITEM 6: " + unit06);
		  
	}

	public CreditTransferUo getAc3UiListValues()
	{
		// Returns null until setAc3UiValues has run.
		return this.mAc3List;
	}
	
	
	public void setUiValuesComplete( Document document ) throws TransactionParsingException
	{
	 
		  // Same error check as setAc3UiValues: a warning throws with its errorCode, otherwise an
		  // error-code node throws with its value.
		  Node warningNode = document.selectSingleNode( mContext.getString( R.string.xpath_warning ) );
		  Node errcodeNode = document.selectSingleNode( mContext.getString( R.string.xpath_all_error_code ) );

		  if (warningNode != null || errcodeNode != null)
		  {
		    Node msgNode = document.selectSingleNode( mContext.getString( R.string.xpath_all_msg ) );
		    String msg = msgNode != null ? msgNode.valueOf( "@value" ) : null;
		    if ( warningNode != null)
		    {
		      throw new TransactionParsingException( document.asXML(), warningNode.valueOf( "@errorCode" ), msg );
		    }
		    else
		    {
    		      throw new TransactionParsingException( document.asXML(), errcodeNode.valueOf( "@value" ), msg );
		    }
		  }

		Node rootElement = document.selectSingleNode("//R_RIBD2023");

		  // All eight R_RIBD2023 nodes must exist. Only value attributes are read, so unlike the
		  // confirm step, this result has no original numbers, bank name or payable balance.
		  Node unit01Node            = document.selectSingleNode( "//R_RIBD2023/출금계좌번호" );

		String unit01 = unit01Node.valueOf( "@value" );


		  Node unit02Node            = document.selectSingleNode( "//R_RIBD2023/입금계좌번호" );
		  String unit02            = unit02Node.valueOf( "@value" );

		Node unit03Node            = document.selectSingleNode( "//R_RIBD2023/입금계좌성명" );
		String unit03            = unit03Node.valueOf( "@value" );

		Node unit04Node            = document.selectSingleNode( "//R_RIBD2023/이체금액" );

		String unit04            = unit04Node.valueOf( "@value" );


		Node unit05Node            = document.selectSingleNode( "//R_RIBD2023/경조코드" );
		String unit05            = unit05Node.valueOf( "@value" );


		Node unit06Node            = document.selectSingleNode( "//R_RIBD2023/출금계좌통장메모" );
		String unit06            = unit06Node.valueOf( "@value" );

		Node unit07Node            = document.selectSingleNode( "//R_RIBD2023/입금계좌통장메모" );
		String unit07            = unit07Node.valueOf( "@value" );


		Node unit08Node            = document.selectSingleNode( "//R_RIBD2023/거래후잔액" );
		String unit08            = unit08Node.valueOf( "@value" );

		mAc4List = new CreditTransferUo();


		
		mAc4List.setDepositAccountNo( unit01 );

		mAc4List.setSendAccountNo( unit02 );
		mAc4List.setSendAccountCustomerName( unit03 );
		mAc4List.setWithdrawalAmount( unit04 );
		mAc4List.setCmsCode( unit05 );
		mAc4List.setDepositAccountMemo( unit06 );
		mAc4List.setSendAccountMemo( unit07 );
		mAc4List.setCommissionAmount( "0원" );

		// The completed result also carries the balance left after the transfer, which the confirm
		// step does not set.
		mAc4List.setBalanceAfterWithdraw(unit08);


		  Log.d( TAG, " LIST ITEM 1: " + unit01
					+ " LIST ITEM 2: " + unit02 
					+ " LIST ITEM 3: " + unit03 
					+ " LIST ITEM 4: " + "\n"+ unit04
					+ " LIST ITEM 5: " + unit05
					+ " LIST ITEM 6: " + unit06
					+ "LIST ITEM 7: " + unit07
					+ "LIST ITEM 8: " + unit08
          );
		  
	}
	
	public CreditTransferUo getAcUo()
	{
		// Returns the result of setUiValuesComplete, or null before it has run.
		return this.mAc4List;
	}
}
