/*
 * Shared base for the app's data services. Before a response reaches BaseDataService's
 * pre-processing, it stores the server date and time on the application object. It then lets a
 * hosting CommonFragmentActivity reject the response through its blacklist check. It also defines
 * the numeric offsets that split request codes into blocks, one per service area. Its
 * sign-activity methods forward to the hosting activity when the context is a
 * CommonFragmentActivity.
 */
package com.selrilia.bank.sbank.dataservice;

import android.content.Context;

import com.selrilia.bank.sbank.common.CommonFragmentActivity;
import com.selrilia.bank.sbank.orchestra.base.BaseApplication;
import com.selrilia.sswf.core.data.DataSet;
import com.selrilia.sswf.core.dataservice.DataServiceListener;
import com.selrilia.sswf.core.net.RequestEvent;

import java.util.ArrayList;

public class CommonDataService extends BaseDataService {
    /**
     * Each offset starts a block of request codes for one area; for example, ComponetDataService
     * uses codes 31001 to 31005, just above the 31000 component offset.
     */
    public static final int SERVICE_ACCOUNT_OFFSET = 1000;
    public static final int SERVICE_AUTO_TRANSFER_OFFSET = 9000;
    public static final int SERVICE_BOOKED_TRANSFER_OFFSET = 12000;
    public static final int SERVICE_BRANCHES_ATM_OFFSET = 30000;
    public static final int SERVICE_COMPONENT_OFFSET = 31000;
    public static final int SERVICE_FOREX_OFFSET = 4000;
    public static final int SERVICE_FUND_OFFSET = 2000;
    public static final int SERVICE_GOLD_OFFSET = 5000;
    public static final int SERVICE_INQUIRY_OFFSET = 7000;
    public static final int SERVICE_INSURANCE_OFFSET = 6000;
    public static final int SERVICE_ISA_OFFSET = 13000;
    public static final int SERVICE_LOAN_OFFSET = 3000;
    public static final int SERVICE_NPAY_OFFSET = 50000;
    public static final int SERVICE_SETTINGS_OFFSET = 40000;
    public static final int SERVICE_SLEEP_OFFSET = 8000;
    public static final int SERVICE_SPAY_OFFSET = 20000;
    public static final int SERVICE_TRANSFER_MGR_OFFSET = 11000;
    public static final int SERVICE_TRANSFER_OFFSET = 10000;

    @Override
    public boolean onReceivePreProcessing(RequestEvent requestEvent) {
        DataSet dataSet = requestEvent.getPaseData();
        Context context = getContext();
        // With no context, the date, time and blacklist steps are all skipped and the response
        // goes to BaseDataService unchanged.
        if (context != null) {
            ((BaseApplication) context.getApplicationContext()).setServerDate(dataSet);
            ((BaseApplication) context.getApplicationContext()).setServerTime(dataSet);
            // Returning false here stops before the parent's pre-processing, so BaseDataService
            // never sees a blacklisted response. The server date and time have already been stored
            // by this point.
            if ((context instanceof CommonFragmentActivity) && ((CommonFragmentActivity) context).checkBlackList(dataSet)) {
                return false;
            }
        }
        return super.onReceivePreProcessing(requestEvent);
    }

    public CommonDataService(DataServiceListener dataServiceListener) {
        super(dataServiceListener);
    }

    /**
     * Each startSignActivity and startXDASignActivity overload passes its arguments unchanged to
     * the same-named method on the hosting activity. If the context is null or of any other type,
     * instanceof is false and the call does nothing.
     */
    public void startSignActivity(String url, String nextJob, DataSet signData, String jobKey, String title, DataSet dataSetResultData, DataSet dataSetSignData) {
        if (getContext() instanceof CommonFragmentActivity) {
            ((CommonFragmentActivity) getContext()).startSignActivity(url, nextJob, signData, jobKey, title, dataSetResultData, dataSetSignData);
        }
    }

    /**
     * This form adds a variable key and a data set to the forwarded arguments, and passes media in
     * the place where the other forms pass jobKey.
     */
    public void startSignActivity(String url, String nextJob, DataSet signData, String media, String title, DataSet dataSetResultData, DataSet dataSetSignData, String varKey, DataSet dataSetVar) {
        if (getContext() instanceof CommonFragmentActivity) {
            ((CommonFragmentActivity) getContext()).startSignActivity(url, nextJob, signData, media, title, dataSetResultData, dataSetSignData, varKey, dataSetVar);
        }
    }

    public void startXDASignActivity(String url, String nextJob, String xdaParam, DataSet signData, String jobKey, String title, DataSet dataSetResultData, DataSet dataSetSignData) {
        if (getContext() instanceof CommonFragmentActivity) {
            ((CommonFragmentActivity) getContext()).startXDASignActivity(url, nextJob, xdaParam, signData, jobKey, title, dataSetResultData, dataSetSignData);
        }
    }

    /**
     * Takes a list of sign data sets instead of a single one; otherwise it forwards the same way
     * as the single-set form.
     */
    public void startSignActivity(String url, String nextJob, ArrayList<DataSet> signData, String jobKey, String title, DataSet dataSetResultData, DataSet dataSetSignData) {
        if (getContext() instanceof CommonFragmentActivity) {
            ((CommonFragmentActivity) getContext()).startSignActivity(url, nextJob, signData, jobKey, title, dataSetResultData, dataSetSignData);
        }
    }

    /**
     * List form of the XDA variant; it forwards the extra xdaParam string along with the list.
     */
    public void startXDASignActivity(String url, String nextJob, String xdaParam, ArrayList<DataSet> signData, String jobKey, String title, DataSet dataSetResultData, DataSet dataSetSignData) {
        if (getContext() instanceof CommonFragmentActivity) {
            ((CommonFragmentActivity) getContext()).startXDASignActivity(url, nextJob, xdaParam, signData, jobKey, title, dataSetResultData, dataSetSignData);
        }
    }
}
