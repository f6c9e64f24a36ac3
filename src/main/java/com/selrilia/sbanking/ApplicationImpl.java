/*
 * Holds state that screens pass to each other, and sets up the HTTP proxy layer and an idle
 * shutdown timer. Callers pass data between screens by storing it through a setter and reading it
 * back later; the setters do no checks. getProxysConfig lists the hosts to be handled, and
 * onCreatedProxy sets up each proxy that is created. onCreate takes a wake lock, setTimer starts
 * or restarts a FinishTimer, and closeManager releases the lock and stops the timer.
 */
package com.selrilia.sbanking;

import android.content.Context;
import android.os.PowerManager;

import com.lordara.android.sfilter.client.SHTTPApplication;
import com.lordara.android.sfilter.client.SHTTPClientProxy;
import com.lordara.android.sfilter.client.SHTTPClientProxyConfig;
import com.lordara.android.sfilter.plugin.pki.PKIPlugin;
import com.lordara.android.sfilter.plugin.sign.SignPlugin;
import com.melvivio.plugin.NFilterPKIActivity;
import com.selrilia.plugin.CertCachePlugin;
import com.selrilia.plugin.DeviceInfoAttachPlugin;
import com.selrilia.sbanking.ui.id_oa.SgDataSet;
import com.selrilia.sbanking.uo.SgTransUo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Timer;

import org.apache.http.HttpHost;
import org.apache.http.params.HttpProtocolParams;

public class ApplicationImpl extends SHTTPApplication {
	
	/**
	 * These slots start as null. Each keeps its value until its setter replaces it, so a reader
	 * may see data left by an earlier flow.
	 */
	private SgTransUo tempUo = null;
	private SgDataSet tempSet = null;
	private Hashtable<String, String> tempTable = null;
	
	/**
	 * Step counters start at 0 and page starts at 1. The setters store any int as given, so
	 * callers must keep nowStep and page in range.
	 */
	private int maxStep = 0;
	private int nowStep = 0;
	
	private Hashtable<String, String> taxTable = null;
	private int page = 1;
	
	private String productName = null;
	
	private ArrayList<Hashtable<String, String>> pensionList = null;
	
	private Timer timer = null;
	private FinishTimer finTimer = null;
	
	private PowerManager pManager = null;
	private PowerManager.WakeLock wLock = null;
	
	/**
	 * Kept in memory until a setter replaces them; closeManager does not clear them.
	 */
	private String issueRefID = null;
	private String issuePassword = null;
	
	public void setIssueRefID(String string) {
		issueRefID = string;
	}

	public String getIssueRefID() {
		return issueRefID;
	}

	public void setIssuePassword(String string) {
		issuePassword = string;
	}

	public String getIssuePassword() {
		return issuePassword;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getMaxStep() {
		return maxStep;
	}

	public void setMaxStep(int maxStep) {
		this.maxStep = maxStep;
	}

	public int getNowStep() {
		return nowStep;
	}

	public void setNowStep(int nowStep) {
		this.nowStep = nowStep;
	}

	public SgTransUo getTempUo() {
		return tempUo;
	}

	public void setTempUo(SgTransUo tempUo) {
		this.tempUo = tempUo;
	}

	public SgDataSet getTempSet() {
		return tempSet;
	}

	public void setTempSet(SgDataSet tempSet) {
		this.tempSet = tempSet;
	}

	public Hashtable<String, String> getTempTable() {
		return tempTable;
	}

	public void setTempTable(Hashtable<String, String> tempTable) {
		this.tempTable = tempTable;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Hashtable<String, String> getTaxTable() {
		return taxTable;
	}

	public void setTaxTable(Hashtable<String, String> taxTable) {
		this.taxTable = taxTable;
	}

	public ArrayList<Hashtable<String, String>> getPensionList() {
		return pensionList;
	}

	public void setPensionList(ArrayList<Hashtable<String, String>> pensionList) {
		this.pensionList = pensionList;
	}

	//real
	@Override
	public SHTTPClientProxyConfig[] getProxysConfig() {
		Log.e("REAL", "REAL SERVER");
		// Nine entries. The first two addresses are read at call time: the bank server comes from
		// SBankConnection, and the cert server comes from a system property with a fallback.
		// HttpHost.create parses the scheme and port from a URI string, while new HttpHost(name)
		// uses the default scheme and port.
		SHTTPClientProxyConfig[] resultConfigs = new SHTTPClientProxyConfig[] { 
					// the bank server SBankConnection sends every request to
					new SHTTPClientProxyConfig(HttpHost.create(SBankConnection.getSBankServerAddress())),
					// the certificate relay of NFilterPKIActivity's IMPORTCERT_URL / EXPORTCERT_URL
					new SHTTPClientProxyConfig(HttpHost.create(System.getProperty("sbanking.cert.server", "http://certupdate.example"))),
					new SHTTPClientProxyConfig(new HttpHost(
							"203.0.113.10")), 
					new SHTTPClientProxyConfig(new HttpHost(
							"mobile.example")),
					new SHTTPClientProxyConfig(new HttpHost(
							"203.0.113.11")), 
					new SHTTPClientProxyConfig(new HttpHost(
							"certs.example")),
					new SHTTPClientProxyConfig(new HttpHost(
							"203.0.113.12")),
					new SHTTPClientProxyConfig(new HttpHost(
							"203.0.113.13")),
					new SHTTPClientProxyConfig(new HttpHost(
							"203.0.113.14")) };
		
		return resultConfigs;
	}

	@Override
	protected boolean isAcceptProxy() {
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreatedProxy(SHTTPClientProxy proxy) {
		
		// Turns off Expect: 100-continue, so a request with a body is sent whole without waiting
		// for the server's interim 100 response.
		HttpProtocolParams.setUseExpectContinue(proxy.getSHTTPClient()
				.getParams(), false);

		// Each new proxy gets its own new plugin instances, and DeviceInfoAttachPlugin receives
		// this object. The PKI activity is registered as a class under the key PKIActivityClass,
		// not as an instance.
		proxy.getPluginManager().addPlugin(new CertCachePlugin());
		proxy.getPluginManager().addPlugin(new DeviceInfoAttachPlugin(this));

		proxy.getPluginManager().addPlugin( new PKIPlugin() );
		proxy.getPluginManager().addPlugin( new SignPlugin() );

		proxy.getPluginManager().setParam("PKIActivityClass", NFilterPKIActivity.class);
	}
	
	
	// (Re)schedules the FinishTimer to run after five minutes
	public void setTimer(Context ctx){
		// A cancelled java.util.Timer cannot schedule tasks again. So the reset branch cancels the
		// old timer, which drops its pending FinishTimer, and then builds a new one. Each call
		// therefore restarts the full countdown from the time of the call.
		if( timer == null ){
			
			timer = new Timer();
			finTimer = new FinishTimer(ctx);
			
			timer.schedule(finTimer, 300000L);
		} else {
			timer.cancel();
			timer = null;
			finTimer = null;
					
			timer = new Timer();
			finTimer = new FinishTimer(ctx);
			
			timer.schedule(finTimer, 300000L);
		}
	}
	
	/**
	 * Swaps the context of the pending FinishTimer without restarting the countdown. It does
	 * nothing before the first setTimer or after closeManager.
	 */
	public void setTimerCtx(Context ctx){
		if( finTimer != null ){
			finTimer.setContext(ctx);
		}
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		
		pManager = ((PowerManager)getSystemService(POWER_SERVICE));
		// A partial wake lock keeps the CPU running while the screen is off. It is acquired with
		// no timeout and stays held until closeManager releases it.
		wLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TIMER START!!");
		wLock.acquire();
		
	}
	
	public void closeManager(){
		if( wLock != null ){
			// The lock is released only when held. If it is not held, wLock stays non-null and a
			// later call checks it again.
			if( wLock.isHeld() ){
				wLock.release();
				wLock = null;
			}
		}
		
		// Cancelling discards the pending FinishTimer so it will not run. With timer set to null,
		// the next setTimer takes the first branch.
		if( timer != null ){
			timer.cancel();
			timer = null;
			finTimer = null;
		}
	}
}
