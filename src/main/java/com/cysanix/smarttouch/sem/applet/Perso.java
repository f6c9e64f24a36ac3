/*
 * Exposes applet personalisation operations as a single shared component: status query, applet
 * issue, applet delete and second-perso result post. Each request method checks its arguments, the
 * app and nop keys, then component state and permissions, before handing a task to the shared
 * TaskExecutor with this object as its WorkerListener. Validation failures never start a task;
 * they are mapped to an APIResultCode and a ResultMessage is built and a Runnable posted to
 * m_oHandler. Finished tasks call back into onTerminateFromWorker and onDispatchFromWorker, which
 * log the payload and post to the same handler when a connection listener is set.
 */
package com.cysanix.smarttouch.sem.applet;

import android.content.Context;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAidPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarAppKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarCompPermissionException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarNopKeyException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarSmartCardException;
import com.cysanix.smarttouch.sem.tools.common.STIllegarStateException;

import o.AppletEntry;
import o.Component;
import o.ComponentInfo;
import o.DispatchResult;
import o.FirstPersoStatusTask;
import o.DeleteAppletTask;
import o.IssueAppletTask;
import o.Logger;
import o.ResultMessage;
import o.SEManagerListener;
import o.SecondPersoResultTask;
import o.GlobalRepository;
import o.TaskExecutor;
import o.WorkerTask;

public class Perso extends Component implements WorkerTask.WorkerListener {
	/**
	 * Identifier under which this component's ComponentInfo is looked up in the repository and
	 * which is passed to every task it starts.
	 */
	public final static String COMPONENT_ID = "APPLET_PERSO";

	/**
	 * Process-wide instance created lazily by getInstance; the constructor is private, so this is
	 * the only way to obtain one.
	 */
	private static Perso	instance	= null;

	private Perso(Context context, String componentID) {
		super(context, componentID);
		Logger.log(">> Perso()");
		Logger.log("++ context : [%s]", context);
		Logger.log("++ compId : [%s]", componentID);
	}

	/**
	 * Returns the shared instance, creating it on the first call only.
	 */
	public static Perso getInstance(Context context) {
		Logger.log(">> getInstance()");
		Logger.log("++ context : [%s]");

		if (instance == null) {
			// Only the first caller's Context is stored; contexts passed on later calls are
			// ignored because the existing instance is returned.
			instance = new Perso(context, COMPONENT_ID);
		}

		return instance;
	}

	@Override
	public void finalize() {
		Logger.log(">> finalize()");
		super.finalize();
	}

	/**
	 * Called by a finished task with the API it served, its result code and its payload, which is
	 * expected to be a String for each of the five known API types.
	 */
	@Override
	public void onTerminateFromWorker(final APITypeCode api, final APIResultCode result, final Object resultData) {
		Logger.log(">> onTerminateFromWorker()");
		Logger.log("++ api : [%s]", api);
		Logger.log("++ result : [%s]", result);
		Logger.log("++ resultData : [%s]", resultData);

		// A payload that is not a String makes the cast throw ClassCastException, which the catch
		// below only logs; an API type matching none of the branches is not logged at all.
		try {
			if (APITypeCode.APPLET_PERSO_GET_INSTALLABLE_YN.equals(api)) {
				String installableYn = (String) resultData;

				Logger.log("++ installableYn : [%s]", installableYn);
				
			} else if (APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS.equals(api)) {
				String bResult = (String)	resultData;
				
				Logger.log("++ bResult : [%s]", bResult);
				
			} else if (APITypeCode.APPLET_PERSO_REQUEST_ISSUE_APPLET.equals(api)) {
				String tid = (String)	resultData;
				
				Logger.log("++ tid : [%s]", tid);
				
			} else if (APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET.equals(api)) {
				String tid = (String)	resultData;
				
				Logger.log("++ tid : [%s]", tid);
				
			} else if (APITypeCode.APPLET_PERSO_POST_SECOND_PERSO_RESULT.equals(api)) {
				String status = (String)	resultData;
				
				Logger.log("++ status : [%s]", status);
				
			}

		} catch (Exception e) {
			Logger.logError(e);

		} finally {
			// Runs even when the cast above failed, so the handler is still posted whenever a
			// connection listener is set.
			if (m_onSEManagerConnection != null) {
				m_oHandler.post(new Runnable() {
					public void run() {
						ResultMessage message = ResultMessage.create();
						message.add(api);
						message.add(result);
						message.add(resultData);

						SEManagerListener listener = m_onSEManagerConnection;
					}
				});
			}
		}
	}

	/**
	 * Called by a running task to report intermediate status and message text for an API call, as
	 * opposed to the final outcome handled in onTerminateFromWorker.
	 */
	@Override
	public void onDispatchFromWorker(final APITypeCode api, final String status, final String message) {
		Logger.log(">> onDispatchFromWorker()");
		Logger.log("++ api : [%s]", api);
		Logger.log("++ status : [%s]", status);
		Logger.log("++ message : [%s]", message);

		// Nothing is posted when no connection listener is set, so progress reports sent before
		// one is set are dropped after logging.
		if (m_onSEManagerConnection != null) {
			m_oHandler.post(new Runnable() {
				public void run() {
					DispatchResult result = DispatchResult.create();
					result.add(api);
					result.setStatus(status);
					result.setMessage(message);
					SEManagerListener listener = m_onSEManagerConnection;
				}
			});
		}

	}

	/**
	 * Starts a FirstPersoStatusTask for the given aid after checking the aid, both keys and
	 * component readiness; errors are reported through the handler instead of being thrown.
	 */
	public void getFirstPersoStatus(String aid) {
		Logger.log(">> getFirstPersoStatus()");
		Logger.log("++ aid : [%s]", aid);

		APIResultCode result = APIResultCode.SUCCESS;

		try {
			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			// Calls beforeExecute directly rather than checkAidPermission, so this query skips the
			// per-aid applet check and STIllegarAidPermissionException is not among its catches.
			beforeExecute();

			// A null ComponentInfo here would throw NullPointerException at getDetails below,
			// which the final catch maps to ERROR_UNKNOWN.
			ComponentInfo componentInfo = m_oGlobalRepository.componentInfos.get(COMPONENT_ID);

			TaskExecutor.getExecutor().execute(
								new FirstPersoStatusTask(m_oContext, m_strAppKey, m_strNopKey, generateIccid(), componentInfo.getDetails(), COMPONENT_ID, aid, this));
		} catch (IllegalArgumentException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (Exception e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_UNKNOWN;
		} finally {
			// result stays SUCCESS only when every check passed and the task was submitted; any
			// caught exception replaced it with a specific error code, so this branch runs only
			// for requests that never started a task.
			if (APIResultCode.SUCCESS.equals(result) == false) {
				final ResultMessage message = ResultMessage.of(APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS, result, false);
				m_oHandler.post(new Runnable() {
					public void run() {
						SEManagerListener listener = m_onSEManagerConnection;
					}
				});
			}
		}
	}

	/**
	 * Submits an IssueAppletTask for the aid and version once arguments, keys, component state,
	 * smartcard and aid permission all pass.
	 */
	public void requestIssueApplet(String aid, String appletVersion) {
		Logger.log(">> requestIssueApplet()");
		Logger.log("++ aid : [%s]", aid);
		Logger.log("++ appletVersion : [%s]", appletVersion);

		APIResultCode result = APIResultCode.SUCCESS;

		try {
			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}

			// An empty or null version is rejected with the same ERROR_INVALID_PARAM outcome as a
			// bad aid.
			if (appletVersion == null || appletVersion.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			// Must precede building the task: checkAidPermission runs beforeExecute, which loads
			// m_oSmartcard from the repository, and that field is passed to the task below.
			checkAidPermission(aid);

			ComponentInfo componentInfo = m_oGlobalRepository.componentInfos.get(COMPONENT_ID);

			TaskExecutor.getExecutor().execute(
							new IssueAppletTask(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, generateIccid(), componentInfo.getDetails(), COMPONENT_ID, aid,
									appletVersion, this));
		} catch (IllegalArgumentException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (STIllegarAidPermissionException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_AID_PERMISSION_FAIL;
		} catch (Exception e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_UNKNOWN;
		} finally {
			if (APIResultCode.SUCCESS.equals(result) == false) {
				final ResultMessage message = ResultMessage.of(APITypeCode.APPLET_PERSO_REQUEST_ISSUE_APPLET, result, null);
				m_oHandler.post(new Runnable() {
					public void run() {
						SEManagerListener listener = m_onSEManagerConnection;
					}
				});
			}
		}
	}

	/**
	 * Same checks and ordering as requestIssueApplet, but submits a DeleteAppletTask; failures are
	 * reported as APPLET_PERSO_REQUEST_DELETE_APPLET results.
	 */
	public void requestDeleteApplet(String aid, String appletVersion) {
		Logger.log(">> requestDeleteApplet()");
		Logger.log("++ aid : [%s]", aid);
		Logger.log("++ appletVersion : [%s]", appletVersion);

		APIResultCode result = APIResultCode.SUCCESS;

		try {
			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}

			if (appletVersion == null || appletVersion.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			checkAidPermission(aid);

			ComponentInfo componentInfo = m_oGlobalRepository.componentInfos.get(COMPONENT_ID);

			TaskExecutor.getExecutor().execute(
							new DeleteAppletTask(m_oContext, m_oSmartcard, m_strAppKey, m_strNopKey, generateIccid(), componentInfo.getDetails(), COMPONENT_ID, aid,
									appletVersion, this));
		} catch (IllegalArgumentException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (STIllegarAidPermissionException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_AID_PERMISSION_FAIL;
		} catch (Exception e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_UNKNOWN;
		} finally {
			if (APIResultCode.SUCCESS.equals(result) == false) {
				final ResultMessage message = ResultMessage.of(APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET, result, null);
				m_oHandler.post(new Runnable() {
					public void run() {
						SEManagerListener listener = m_onSEManagerConnection;
					}
				});
			}
		}
	}

	/**
	 * Submits a SecondPersoResultTask for the aid after the full check chain including aid
	 * permission; unlike issue and delete it takes no version and does not hand the smartcard to
	 * its task.
	 */
	public void postSecondPersoResult(String aid) {
		Logger.log(">> postSecondPersoResult()");
		Logger.log("++ aid : [%s]", aid);

		APIResultCode result = APIResultCode.SUCCESS;

		try {
			if (aid == null || aid.length() <= 0) {
				throw new IllegalArgumentException("***** aid is invalid !!");
			}
			
			if (m_strAppKey == null || m_strAppKey.length() <= 0) {
				throw new STIllegarAppKeyException("***** invalid appkey");
			}

			if (m_strNopKey == null || m_strNopKey.length() <= 0) {
				throw new STIllegarNopKeyException("***** invalid nopkey");
			}

			checkAidPermission(aid);

			ComponentInfo componentInfo = m_oGlobalRepository.componentInfos.get(COMPONENT_ID);

			TaskExecutor.getExecutor().execute(
							new SecondPersoResultTask(m_oContext, m_strAppKey, m_strNopKey, generateIccid(), componentInfo.getDetails(), COMPONENT_ID,
									aid, this));
		} catch (IllegalArgumentException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_PARAM;
		} catch (STIllegarAppKeyException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_APPKEY;
		} catch (STIllegarNopKeyException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_NOPKEY;
		} catch (STIllegarStateException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_COMPONENT_STATE;
		} catch (STIllegarSmartCardException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_INVALID_SMARTCARD;
		} catch (STIllegarCompPermissionException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_COMPONENT_PERMISSION_FAIL;
		} catch (STIllegarAidPermissionException e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_AID_PERMISSION_FAIL;
		} catch (Exception e) {
			Logger.logError(e);
			
			result = APIResultCode.ERROR_UNKNOWN;
		} finally {
			if (APIResultCode.SUCCESS.equals(result) == false) {
				final ResultMessage message = ResultMessage.of(APITypeCode.APPLET_PERSO_POST_SECOND_PERSO_RESULT, result, null);
				m_oHandler.post(new Runnable() {
					public void run() {
						SEManagerListener listener = m_onSEManagerConnection;
					}
				});
			}
		}
	}
	
	/**
	 * Runs the component readiness checks, then, unless the general Applets permission is granted,
	 * requires the aid to match a registered applet entry.
	 */
	private void checkAidPermission(String aid) throws STIllegarAidPermissionException,
			STIllegarCompPermissionException, STIllegarSmartCardException, STIllegarStateException {
		Logger.log(">> beforeExecute()");
		beforeExecute();

		GlobalRepository globalRepository = this.m_oGlobalRepository;
		Logger.log(">> checkPermissionApplets()");
		Logger.log("++ aid : [%s]", aid);

		// without the general "Applets" permission the aid has to be one of the registered applets
		if (!GlobalRepository.isPermitted("Applets")) {
			boolean hasPermission = false;

			if (aid == null) {
				throw new STIllegarAidPermissionException("***** You do not have persmissioin");
			}

			// A missing or empty entry list denies every aid, so callers get
			// ERROR_AID_PERMISSION_FAIL rather than an empty loop falling through.
			if (globalRepository.appletEntries == null || globalRepository.appletEntries.size() <= 0) {
				throw new STIllegarAidPermissionException("***** You do not have persmissioin [" + aid + "]");
			}

			for (AppletEntry entry : globalRepository.appletEntries) {
				AppletEntry.logEntry(entry);

				// An entry matches if its aid equals the request ignoring case, or its name equals
				// it exactly; for example, entry aid A0000001 accepts a0000001, while entry name
				// Pay accepts only Pay, not pay. The first match ends the search.
				if (entry.getAid().equalsIgnoreCase(aid)) {
					hasPermission = true;
					break;
				}

				if (entry.getName().equals(aid)) {
					hasPermission = true;
					break;
				}
			}

			if (!hasPermission) {
				throw new STIllegarAidPermissionException("***** You do not have persmissioin [" + aid + "]");
			}

			Logger.log("-- returned - hasPermission is true");
		}
	}

	/**
	 * Verifies the component can act: the repository is present, the state is connected, a
	 * smartcard is available, and the repository grants permission for this component id, in that
	 * order.
	 */
	private void beforeExecute() throws STIllegarCompPermissionException, STIllegarSmartCardException,
			STIllegarStateException {
		Logger.log(">> beforeExecute()");

		// Checked first because every later step reads from the repository.
		if (this.m_oGlobalRepository == null) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		GlobalRepository globalRepository = this.m_oGlobalRepository;
		Logger.log(">> getISmartcard()");
		// The smartcard field is refreshed from the repository before the state check, so it is
		// updated even when the checks below throw.
		m_oSmartcard = globalRepository.smartcard;

		// 50 is the connected component state
		if (getState() != 50) {
			throw new STIllegarStateException("***** component state is not connected !!");
		}

		if (m_oSmartcard == null) {
			throw new STIllegarSmartCardException("***** smartcard is not available !!");
		}

		// The component-level permission decision is delegated to the repository using this
		// component's id; whatever it throws propagates to the calling request method's catches.
		this.m_oGlobalRepository.checkPermission(getCompID());
	}

}
