/*
 * Serves requests for an applet's info, life cycle and version, each identified by an AID string,
 * from a single lazily created instance. Each getter first rejects an empty AID or a missing app
 * key or nop key, then calls prepareExecution to check the repository, the component state and the
 * smart card. It then builds an ICCID, looks up this component's config and submits a worker task
 * to TaskExecutor with this object as the listener. The worker answers through
 * onTerminateFromWorker and onDispatchFromWorker, while failures before submission become an
 * APIResultCode posted to m_oHandler. The state shared across these calls is inherited: keys,
 * repository, smart card, handler and connection listener.
 */
package com.cysanix.smarttouch.sem.applet;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAppKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;

import internal.AppletInfo;
import internal.AppletLifeCycle;
import internal.Component;
import internal.ComponentInfo;
import internal.DispatchResult;
import internal.GetAppletInfoTask;
import internal.GetAppletLifeCycleTask;
import internal.GetAppletVersionTask;
import internal.Logger2;
import internal.ResultMessage;
import internal.SEManagerListener;
import internal.TaskExecutor;
import internal.WorkerEvents;

/**
 * A Component that also acts as the WorkerListener for every task it submits, so results from
 * GetAppletInfoTask, GetAppletLifeCycleTask and GetAppletVersionTask all return to this one
 * instance.
 */
public class Info extends Component implements
		WorkerEvents.WorkerListener {
	/**
	 * Component ID (This is a unique instance)
	 */
	public static final String COMPONENT_ID = "APPLET_INFO";
	/**
	 * an instance object reference.
	 */
	private static Info instance = null;
	/**
	 * Constructs the component.
	 * 
	 * @param context
	 *            android context
	 * @param strCompId
	 *            Component ID
	 */
	private Info(Context context, String strCompId) {
		// The constructor is private, so getInstance is the only way to obtain an Info.
		super(context, strCompId);

		/****************************************
		 * ### LogEntry
		 ****************************************/
		Logger2.log(">> Info()");
		Logger2.log("++ context : [%s]", context);
		Logger2.log("++ compId : [%s]", strCompId);
	}
	/**
	 * returns the component object reference.
	 * 
	 * @param context
	 *            android context
	 * @return Component object reference
	 */
	public static Info getInstance(Context context) {
		/****************************************
		 * ### LogEntry
		 ****************************************/
		Logger2.log(">> getInstance()");
		Logger2.log("++ context : [%s]");

		// The object is created lazily on the first call, so only that call's context is stored;
		// later calls return the same object whatever context they pass.
		if (instance == null) {
			instance = new Info(context, Info.COMPONENT_ID);
		}
		return instance;
	}

	/**
	 * The garbage collector calls this before reclaiming the object; it logs and then hands over
	 * to Component's finalize.
	 */
	@Override
    public void finalize() {
		/****************************************
		 * ### LogEntry
		 ****************************************/
		Logger2.log(">> finalize()");

	    super.finalize();
	}

	/**
	 * The worker calls this once a task ends; api tells which request finished and resultData
	 * holds that request's payload.
	 */
	@Override
	public void onTerminateFromWorker(final APITypeCode api, final APIResultCode result, final Object resultData) {
		/****************************************
		 * ### LogEntry
		 ****************************************/
		Logger2.log(">> onTerminateFromWorker()");
		Logger2.log("++ api : [%s]", api);
		Logger2.log("++ result : [%s]", result);
		Logger2.log("++ resultData : [%s]", resultData);

		try {
			// The constant is on the left of equals, so a null api matches no branch instead of
			// throwing.
			if (APITypeCode.APPLET_INFO_GET_APPLET_INFO.equals(api)) {
				// If resultData is not an AppletInfo, the cast throws ClassCastException, which
				// the catch below logs; the finally block still runs.
				AppletInfo.onResult((AppletInfo) resultData);
			} else if (APITypeCode.APPLET_INFO_GET_APPLET_LIFE_CYCLE.equals(api)) {
				// Life-cycle results go to AppletLifeCycle's static onResult, the same way info
				// results go to AppletInfo.
				AppletLifeCycle.onResult((AppletLifeCycle) resultData);
			} else if (APITypeCode.APPLET_INFO_GET_APPLET_VERSION.equals(api)) {
				/****************************************
				 * ### LogEntry
				 ****************************************/
				Logger2.log("++ version : [%s]", (String) resultData);
			}
		} catch (Exception e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
		} finally {
			// This is in finally, so the ResultMessage step runs whether the branch above
			// succeeded or threw, as long as a connection listener is set.
			if (m_onSEManagerConnection != null) {
				// Posting to m_oHandler moves the message building onto the handler's thread; api,
				// result and resultData are final so the anonymous Runnable can capture them.
				m_oHandler.post(new Runnable() {
					public void run() {
						ResultMessage message = ResultMessage.create();
						message.setApi(api);
						message.setResult(result);
						message.setData(resultData);
						// The field is read again inside run, so it may hold a different listener
						// from the one checked before posting.
						SEManagerListener listener = m_onSEManagerConnection;
					};
				});
			}
		}
	}

	/**
	 * The worker calls this with interim status text during a task; unlike onTerminateFromWorker
	 * it does the same thing for every api value.
	 */
	@Override
	public void onDispatchFromWorker(final APITypeCode api, final String status, final String message) {
		/****************************************
		 * ### LogEntry
		 ****************************************/
		Logger2.log(">> onDispatchFromWorker()");
		Logger2.log("++ api : [%s]", api);
		Logger2.log("++ status : [%s]", status);
		Logger2.log("++ message : [%s]", message);

		// Nothing is posted when no connection listener is set at the time of the call.
		if (m_onSEManagerConnection != null) {
			m_oHandler.post(new Runnable() {
				public void run() {
					// A DispatchResult is built with the api, status and message captured from the
					// worker call.
					DispatchResult dispatchResult = DispatchResult.create();
					dispatchResult.setApi(api);
					dispatchResult.setStatus(status);
					dispatchResult.setMessage(message);
					SEManagerListener listener = m_onSEManagerConnection;
				};
			});
		}
	}	
	
	/**
	 * Returns at once; reaching the execute call without an exception only means the task was
	 * submitted, and the applet info itself arrives later through onTerminateFromWorker.
	 */
	public void getAppletInfo(String aid) {
		/****************************************
		 * ### LogEntry
		 ****************************************/
		Logger2.log(">> getAppletInfo()");
		Logger2.log("++ aid : [%s]", aid);

		// Only the catch blocks below change result, so the finally block reports only those
		// requests that failed before reaching the worker.
		APIResultCode result = APIResultCode.SUCCESS;

		try {
			/****************************************
			 * ### parameter check
			 ****************************************/
			if (aid == null || aid.length() <= 0) {
				// A null or empty AID, for example "" with length 0, ends here and is reported as
				// ERROR_INVALID_PARAM.
				throw new IllegalArgumentException("***** aid is invalid !!");
			}

			/****************************************
			 * ### check the leagality of appkey and nopkey
			 ****************************************/
			if (m_strAppKey != null && m_strAppKey.length() > 0) {
				// The app key is checked first, so when both keys are empty the error reported is
				// ERROR_INVALID_APPKEY, not the nop-key error.
				if (m_strNopKey != null && m_strNopKey.length() > 0) {
					// nothing to do
				} else {
					throw new STIllegarNopKeyException("***** invalid nopkey");
				}
			} else {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			/****************************************
			 * ### prepare for the application program
			 ****************************************/
			prepareExecution();

			/****************************************
			 * ### create ICCID
			 ****************************************/
			String strIccid = generateIccid();

			/****************************************
			 * ### get the component info from repository by componet
			 * ID
			 ****************************************/
			ComponentInfo compInfo = m_oGlobalRepository.componentInfos.get(Info.COMPONENT_ID);

			/****************************************
			 * ### invoke the worker
			 ****************************************/
			TaskExecutor.getExecutor().execute(new GetAppletInfoTask(m_oContext, m_strAppKey, m_strNopKey, strIccid, compInfo.getConfig(), Info.COMPONENT_ID, aid,
					this));
		} catch (IllegalArgumentException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			// The specific exception types are caught before the general Exception, so each maps
			// to its own result code; prepareExecution supplies the state, smart-card and
			// permission exceptions.
			result = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (Exception e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			// Anything not matched above, such as a runtime exception while building or submitting
			// the task, becomes ERROR_UNKNOWN.
			result = APIResultCode.ERROR_UNKNOWN;
		} finally {
			if (!APIResultCode.SUCCESS.equals(result)) {
				// The data is null because no worker ran; the API type tells the receiver which
				// request failed.
				final ResultMessage message = ResultMessage.create(APITypeCode.APPLET_INFO_GET_APPLET_INFO, result, null);
				// The failure is handled through the handler, like worker results, rather than
				// returned to the caller.
				m_oHandler.post(new Runnable() {
					public void run() {
						SEManagerListener listener = m_onSEManagerConnection;
					};
				});
			}
		}
	}
	
	/**
	 * Same checks, error mapping and failure posting as getAppletInfo, but it submits
	 * GetAppletLifeCycleTask and reports failures under APPLET_INFO_GET_APPLET_LIFE_CYCLE.
	 */
	public void getAppletLifeCycle(String aid) {
		/****************************************
		 * ### LogEntry
		 ****************************************/
		Logger2.log(">> getAppletLifeCycle()");
		Logger2.log("++ aid : [%s]", aid);

		// Stays SUCCESS unless a catch block below replaces it, which decides whether finally
		// posts a failure message.
		APIResultCode result = APIResultCode.SUCCESS;

		try {
			/****************************************
			 * ### parameter check
			 ****************************************/
			if (aid == null || aid.length() <= 0) {
				// An empty or null AID stops here, before the key checks or any smart-card access.
				throw new IllegalArgumentException("***** aid is invalid !!");
			}

			/****************************************
			 * ### check the leagality of appkey and nopkey
			 ****************************************/
			if (m_strAppKey != null && m_strAppKey.length() > 0) {
				if (m_strNopKey != null && m_strNopKey.length() > 0) {
					// nothing to do
				} else {
					throw new STIllegarNopKeyException("***** invalid nopkey");
				}
			} else {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			/****************************************
			 * ### prepare for the application program
			 ****************************************/
			prepareExecution();

			/****************************************
			 * ### create ICCID
			 ****************************************/
			String strIccid = generateIccid();

			/****************************************
			 * ### get the component info from repository by componet
			 * ID
			 ****************************************/
			ComponentInfo compInfo = m_oGlobalRepository.componentInfos.get(Info.COMPONENT_ID);

			/****************************************
			 * ### invoke the worker
			 ****************************************/
			TaskExecutor.getExecutor().execute(new GetAppletLifeCycleTask(m_oContext, m_strAppKey, m_strNopKey, strIccid, compInfo.getConfig(), Info.COMPONENT_ID, aid,
					this));
		} catch (IllegalArgumentException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (Exception e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_UNKNOWN;
		} finally {
			if (!APIResultCode.SUCCESS.equals(result)) {
				// The message carries the life-cycle API type, the failure code and null data.
				final ResultMessage message = ResultMessage.create(APITypeCode.APPLET_INFO_GET_APPLET_LIFE_CYCLE, result, null);
				m_oHandler.post(new Runnable() {
					public void run() {
						SEManagerListener listener = m_onSEManagerConnection;
					};
				});
			}
		}
	}
	
	/**
	 * Same flow again, with GetAppletVersionTask; on success the version string only reaches
	 * onTerminateFromWorker, which logs it.
	 */
	public void getAppletVersion(String aid) {
		/****************************************
		 * ### LogEntry
		 ****************************************/
		Logger2.log(">> getAppletVersion()");
		Logger2.log("++ aid : [%s]", aid);

		APIResultCode result = APIResultCode.SUCCESS;

		try {
			/****************************************
			 * ### parameter check
			 ****************************************/
			if (aid == null || aid.length() <= 0) {
				// For example, a null AID throws here and the caller later sees
				// ERROR_INVALID_PARAM under APPLET_INFO_GET_APPLET_VERSION.
				throw new IllegalArgumentException("***** aid is invalid !!");
			}

			/****************************************
			 * ### check the leagality of appkey and nopkey
			 ****************************************/
			if (m_strAppKey != null && m_strAppKey.length() > 0) {
				// A present app key with an empty nop key gives ERROR_INVALID_NOPKEY.
				if (m_strNopKey != null && m_strNopKey.length() > 0) {
					// nothing to do
				} else {
					throw new STIllegarNopKeyException("***** invalid nopkey");
				}
			} else {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			/****************************************
			 * ### prepare for the application program
			 ****************************************/
			prepareExecution();

			/****************************************
			 * ### create ICCID
			 ****************************************/
			String strIccid = generateIccid();

			/****************************************
			 * ### get the component info from repository by componet
			 * ID
			 ****************************************/
			ComponentInfo compInfo = m_oGlobalRepository.componentInfos.get(Info.COMPONENT_ID);

			/****************************************
			 * ### invoke the worker
			 ****************************************/
			TaskExecutor.getExecutor().execute(new GetAppletVersionTask(m_oContext, m_strAppKey, m_strNopKey, strIccid, compInfo.getConfig(), Info.COMPONENT_ID, aid,
					this));
		} catch (IllegalArgumentException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (Exception e) {
			/****************************************
			 * ### LogEntry
			 ****************************************/
			Logger2.logException(e);
			result = APIResultCode.ERROR_UNKNOWN;
		} finally {
			if (!APIResultCode.SUCCESS.equals(result)) {
				// The API type differs from the other getters so that the failure can be traced to
				// the version request.
				final ResultMessage message = ResultMessage.create(APITypeCode.APPLET_INFO_GET_APPLET_VERSION, result, null);
				m_oHandler.post(new Runnable() {
					public void run() {
						SEManagerListener listener = m_onSEManagerConnection;
					};
				});
			}
		}
	}
	
	/**
	 * perform common routines for executing SEManager APIs with worker.
	 * 
	 * @exception STIllegarCompPermissionException
	 *                thrown if some function is attempted to invoke without
	 *                needed permission
	 * @exception STIllegarSmartCardException
	 *                thrown if the smart card is not available
	 * @exception STIllegarStateException
	 *                thrown if some function is attempted to invoke while the
	 *                component state is disconnected
	 */
	private void prepareExecution() throws STIllegarCompPermissionException, STIllegarSmartCardException, STIllegarStateException {
		/****************************************
		 * ### LogEntry
		 ****************************************/
		Logger2.log(">> beforeExecute()");

		// The repository is checked before anything else, because the later state check,
		// releaseComponent and the callers' componentInfos lookup all depend on it.
		if (m_oGlobalRepository != null) {
			Logger2.log(">> getISmartcard()");
			// The smart card is copied from the repository on every request, so m_oSmartcard
			// reflects the repository at the moment the request is made.
			m_oSmartcard = m_oGlobalRepository.smartcard;
		} else {
			// A missing repository is reported with the same state exception as a state other than
			// connected, so callers cannot tell the two apart.
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		/****************************************
		 * ### check the state of component (50: connected)
		 ****************************************/
		if (getState() != 50) {
			// Any state value other than 50 ends up as ERROR_INVALID_COMPONENT_STATE in the
			// calling getter.
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		/****************************************
		 * ### check if the smart card is available
		 ****************************************/
		if (m_oSmartcard == null) {
			// A null smart card in the repository becomes ERROR_INVALID_SMARTCARD.
			throw new STIllegarSmartCardException("***** smartcard is not available !!");
		}

		// This runs only when all three checks pass; any exception above skips it and goes
		// straight back to the caller's catch blocks.
		m_oGlobalRepository.releaseComponent(getCompID());
	}
}
