/*
 * Keeps a list of social platform agents, loads them once from configuration, and forwards
 * Activity lifecycle events to every registered agent. It routes login, share, invite and
 * user-info requests to the agent whose getType equals a given integer. Many requests are posted
 * with MainThreads.post4, and the agent is looked up only when the posted Runnable runs. An agent
 * joins the list only after its own init calls back. Callbacks registered before the Wx app id
 * arrives are queued and flushed by setWxAppid.
 */
package com.torletor.core.manager;

import com.share.base.SocialPlatform;

import app.cipher.StringDecoder;
import sdk.base.util.codec.text.TextDecoder;
import sdk.platform.callback.ByteStringDecoder;
import sdk.platform.callback.LoginCallback;
import sdk.platform.callback.WxConfigCallback;
import app.config3.ConfigStore;
import app.init.SdkManager;
import sdk.platform.core.support.utils.Logger;
import app.asset.AssetLoader;
import app.asset.MainThreads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SocialManager {
	/**
	 * Agent class names found by loadAgentConfig. The list is static and is cleared at the start
	 * of each load, so it holds only the names from the latest load.
	 */
	private static final List<String> xmlValues = new ArrayList<String>() {};
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static SocialManager instance = null;

	/**
	 * Callbacks waiting for the Wx app id. The list is created by registerWxConfigCallback and
	 * emptied one entry at a time by notifyWxConfigCallbacks.
	 */
	private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
	/**
	 * Last value passed to setWxAppid. When it is non-empty, registerWxConfigCallback answers at
	 * once instead of queueing.
	 */
	private volatile String wxAppid;

	/**
	 * Agents whose init has called back, in callback order. getAgent returns the first agent with
	 * a matching type, so a later agent with the same type is never reached.
	 */
	private List<SocialPlatform> agents = new ArrayList();
	/**
	 * Set on the first init call so that configuration and agents are loaded at most once.
	 */
	private boolean initialized = false;
	/**
	 * Type used by getDefaultAgent. It stays 0 until init runs, then becomes 1, or 2 to 4 when the
	 * asset names one of those platforms.
	 */
	private int defaultAgentType = 0;

	/**
	 * Lets the anonymous completion Runnable in loadAgent add to the private agents list.
	 */
	public static List access$000(SocialManager socialManager) {
		return socialManager.agents;
	}

	/**
	 * Works on a CopyOnWriteArrayList snapshot, so removing each callback after it fires does not
	 * upset the loop. With nothing queued, it only logs a warning.
	 */
	private void notifyWxConfigCallbacks() {
		synchronized (SocialManager.class) {
			if (this.wxConfigCallbacks == null || this.wxConfigCallbacks.size() == 0) {
				Logger.warn(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 159));
				return;
			}
			Iterator it = this.wxConfigCallbacks.iterator();
			while (it.hasNext()) {
				WxConfigCallback next = (WxConfigCallback) it.next();
				next.onResult(this.wxAppid);
				this.wxConfigCallbacks.remove(next);
			}
		}
	}

	// Instantiates the named agent class and registers it once its own init has finished.
	private void loadAgent(String str) {
		String message = StringDecoder.decode(new byte[]{}, 212) + str;
		Logger.debug(StringDecoder.decode(new byte[]{}, 38), message);
		// The name is logged before this check, which is harmless because string concatenation
		// renders null as text.
		if (str == null) {
			return;
		}
		Class managerClass = getClass();
		Class<SocialPlatform> platformClass = SocialPlatform.class;
		ClassLoader classLoader = managerClass.getClassLoader();
		try {
			Class agentClass = classLoader.loadClass(str);
			// Classes that do not implement SocialPlatform are skipped. Load or instantiation
			// errors are swallowed by the catch below, so a bad name simply leaves that agent
			// absent.
			if (platformClass.isAssignableFrom(agentClass)) {
				final SocialPlatform agent = (SocialPlatform) agentClass.newInstance();
				Logger.debug(StringDecoder.decode(new byte[]{}, 89), TextDecoder.decode(new byte[]{}, 186));
				// The agent is added only from this completion Runnable. Until the agent's init
				// calls it, getAgent cannot find the agent and requests for its type are dropped.
				agent.init(SdkManager.instance().currentContext(), new Runnable() {
					@Override
					public void run() {
						String text = StringDecoder.decode(new byte[]{}, 177) + str;
						Logger.debug(TextDecoder.decode(new byte[]{}, 75), text);
						SocialManager.access$000(SocialManager.this).add(agent);
					}
				});
			}
		} catch (Exception unused) {
		}
	}

	// Collects the agent class names from the configured XML entries into xmlValues.
	private void loadAgentConfig(Context context) {
		Logger.debug(TextDecoder.decode(new byte[]{}, 243), TextDecoder.decode(new byte[]{}, 160));
		if (context == null) {
			return;
		}
		// Cleared first so that a repeated load does not add the same names twice.
		xmlValues.clear();
		try {
			try {
				String configValue = ConfigStore.getDefault().getString(StringDecoder.decode(new byte[]{}, 138));
				Logger.debug(TextDecoder.decode(new byte[]{}, 24), TextDecoder.decode(new byte[]{}, 231) + configValue);
				List list = AssetLoader.loadEntries(context, configValue);
				Logger.debug(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 96) + list);
				// A null or empty entry list ends the load, leaving xmlValues empty so init
				// registers no agents.
				if (list == null || list.size() == 0) {
					Logger.debug(TextDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 229));
					return;
				}
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					String xml = (String) iterator.next();
					// Each entry is parsed as a separate XML document. Only the text of the first
					// element with the configured tag is kept.
					Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
					if (documentElement != null) {
						Logger.debug(StringDecoder.decode(new byte[]{}, 193), TextDecoder.decode(new byte[]{}, 171));
						Element element = (Element) documentElement.getElementsByTagName(TextDecoder.decode(new byte[]{}, 77)).item(0);
						if (element != null) {
							xmlValues.add(element.getTextContent());
							Logger.debug(TextDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 15) + element.getTextContent());
						}
					}
				}
			} catch (IOException e) {
				// Any of these failures ends the whole loop, not just the bad entry. Names
				// gathered so far stay in xmlValues and init continues with them.
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			// Any other throwable is logged and rethrown, so it leaves init after initialized has
			// already been set to true.
			Logger.debug(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 34));
			throw e;
		}
		Logger.debug(TextDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 121));
	}

	public static SocialManager getInstance() {
		if (instance == null) {
			instance = new SocialManager();
		}
		return instance;
	}

	/**
	 * Forwards the result to every registered agent, not only the one that started the activity.
	 */
	public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
		Iterator it = this.agents.iterator();
		while (it.hasNext()) {
			((SocialPlatform) it.next()).onActivityResult(activity, i, i2, intent);
		}
	}

	public void activityOnConfigurationChanged(Activity activity, Configuration configuration) {
		for (SocialPlatform onConfigurationChanged : this.agents) {
			onConfigurationChanged.onConfigurationChanged(activity, configuration);
		}
	}

	/**
	 * init runs here, so the first onCreate triggers agent loading. Only agents whose init has
	 * already called back by the time of the loop receive onCreate.
	 */
	public void activityOnCreate(Activity activity) {
		init();
		for (SocialPlatform onCreate : this.agents) {
			onCreate.onCreate(activity);
		}
	}

	/**
	 * This and the other lifecycle forwarders iterate agents directly. Before any agent has
	 * registered, they do nothing.
	 */
	public void activityOnDestroy(Activity activity) {
		for (SocialPlatform onDestroy : this.agents) {
			onDestroy.onDestroy(activity);
		}
	}

	public void activityOnNewIntent(Activity activity, Intent intent) {
		for (SocialPlatform onNewIntent : this.agents) {
			onNewIntent.onNewIntent(activity, intent);
		}
	}

	public void activityOnPause(Activity activity) {
		for (SocialPlatform onPause : this.agents) {
			onPause.onPause(activity);
		}
	}

	public void activityOnRestart(Activity activity) {
		for (SocialPlatform onRestart : this.agents) {
			onRestart.onRestart(activity);
		}
	}

	public void activityOnResume(Activity activity) {
		for (SocialPlatform onResume : this.agents) {
			onResume.onResume(activity);
		}
	}

	public void activityOnSaveInstanceState(Activity activity, Bundle bundle) {
		for (SocialPlatform onSaveInstanceState : this.agents) {
			onSaveInstanceState.onSaveInstanceState(activity, bundle);
		}
	}

	public void activityOnStop(Activity activity) {
		for (SocialPlatform onStop : this.agents) {
			onStop.onStop(activity);
		}
	}

	public void activityonStart(Activity activity) {
		for (SocialPlatform onStart : this.agents) {
			onStart.onStart(activity);
		}
	}

	/**
	 * Runs on the caller's thread. The last argument picks the agent, the result is only logged,
	 * and nothing happens if the agent is missing.
	 */
	public void askPeopleForSomething(int i, String[] strArr, String str, String str2, int i2) {
		SocialPlatform agent = getInstance().getAgent(i2);
		if (agent != null) {
			agent.askPeopleForSomething(i, strArr, str, str2, new LoginCallback() {
				@Override
				public void onResult(ByteStringDecoder byteStringDecoder) {
					HashMap hashMap = new HashMap();
					byteStringDecoder.setResult(hashMap);
					Logger.debug("SocialManager", String.valueOf(hashMap));
				}
			});
		}
	}

	/**
	 * Linear search by getType. Returns null when no agent has that type or its init has not
	 * called back yet.
	 */
	public SocialPlatform getAgent(int i) {
		for (SocialPlatform socialPlatform : this.agents) {
			if (socialPlatform.getType() == i) {
				return socialPlatform;
			}
		}
		return null;
	}

	/**
	 * Before init, defaultAgentType is 0, so this finds an agent only if one reports type 0.
	 */
	public SocialPlatform getDefaultAgent() {
		return getAgent(this.defaultAgentType);
	}

	/**
	 * Returns a new map filled from the agent's decoder. It returns null when either the agent or
	 * its result is missing, so callers must check for null.
	 */
	public HashMap<String, String> getLoginResult(int i) {
		SocialPlatform agent = getInstance().getAgent(i);
		if (agent != null) {
			ByteStringDecoder loginResult = agent.getLoginResult();
			if (loginResult != null) {
				HashMap<String, String> hashMap = new HashMap<>();
				loginResult.setResult(hashMap);
				return hashMap;
			}
		}
		return null;
	}

	/**
	 * Same null rules as getLoginResult, but it reads the agent's user info.
	 */
	public HashMap<String, String> getUserInfo(int i) {
		SocialPlatform agent = getInstance().getAgent(i);
		if (agent != null) {
			ByteStringDecoder userInfo = agent.getUserInfo();
			if (userInfo != null) {
				HashMap<String, String> hashMap = new HashMap<>();
				userInfo.setResult(hashMap);
				return hashMap;
			}
		}
		return null;
	}

	/**
	 * initialized is set before anything loads, so a failed or partial load is never retried.
	 */
	public void init() {
		synchronized (this) {
			if (!this.initialized) {
				this.initialized = true;
				loadAgentConfig(SdkManager.instance().currentContext());
				// Agents start loading in configuration order, but each joins agents only when its
				// own init calls back.
				for (String loadAgent : xmlValues) {
					loadAgent(loadAgent);
				}
				// Default when the asset is missing, unreadable or names no known platform. For
				// example, text equal to the second compared name sets 2.
				this.defaultAgentType = 1;
				try {
					// Reads a separate asset. Any failure is swallowed and leaves the type at 1.
					Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(SdkManager.instance().currentContext().getAssets().open(StringDecoder.decode(new byte[]{}, 96))).getDocumentElement();
					if (documentElement != null) {
						Element element = (Element) documentElement.getElementsByTagName(TextDecoder.decode(new byte[]{}, 66)).item(0);
						if (element != null) {
							String textContent = element.getTextContent();
							if (textContent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 144))) {
								this.defaultAgentType = 1;
							} else if (textContent.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 21))) {
								this.defaultAgentType = 2;
							} else if (textContent.equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 213))) {
								this.defaultAgentType = 3;
							} else if (textContent.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 167))) {
								this.defaultAgentType = 4;
							}
						}
					}
				} catch (Exception unused) {
				}
			}
		}
	}

	/**
	 * Skipped when the map is null or lacks the checked key. The type value goes through
	 * Integer.parseInt, which throws NumberFormatException inside the posted task if it is not
	 * numeric. The result callback is empty.
	 */
	public void invite(final HashMap<String, String> hashMap) {
		MainThreads.post4(new Runnable() {

			@Override
			public void run() {
				if (hashMap != null && hashMap.get(StringDecoder.decode(new byte[]{}, 220)) != null) {
					SocialPlatform agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) hashMap.get(StringDecoder.decode(new byte[]{}, 122))));
					if (agent != null) {
						agent.invite(hashMap, new LoginCallback() {
							@Override
							public void onResult(ByteStringDecoder byteStringDecoder) {
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Runs synchronously. It gives FALSE when the map, the key or the agent is missing.
	 */
	public Boolean inviteEnable(HashMap<String, String> hashMap) {
		if (hashMap != null && hashMap.get(StringDecoder.decode(new byte[]{}, 174)) != null) {
			SocialPlatform agent = getInstance().getAgent(Integer.parseInt(hashMap.get(TextDecoder.decode(new byte[]{}, 45))));
			if (agent != null) {
				return agent.inviteEnable();
			}
		}
		return Boolean.FALSE;
	}

	/**
	 * This check and the two below return false when no agent of that type exists, the same as a
	 * negative answer from the agent.
	 */
	public boolean isInited(int i) {
		SocialPlatform agent = getInstance().getAgent(i);
		if (agent != null) {
			return agent.isInited();
		}
		return false;
	}

	public boolean isLogined(int i) {
		SocialPlatform agent = getInstance().getAgent(i);
		if (agent != null) {
			return agent.isLogined();
		}
		return false;
	}

	public boolean isSupportSocialAgent(int i) {
		SocialPlatform agent = getInstance().getAgent(i);
		if (agent != null) {
			return agent.isSupport();
		}
		return false;
	}

	/**
	 * Synchronous. It does nothing when the agent is absent.
	 */
	public void launchMiniProgram(int i, String str, String str2) {
		SocialPlatform agent = getInstance().getAgent(i);
		if (agent != null) {
			agent.launchMiniProgram(str, str2);
		}
	}

	/**
	 * Acts only for type 3. It tries an Intent built from str, and falls back to one built from
	 * str2.
	 */
	public void launchPage(int i, String str, String str2) {
		if (i == 3) {
			Context context = null;
			try {
				// getPackageInfo throws when the package is not installed. That leaves context
				// null and sends control to the fallback.
				SdkManager.instance().currentContext().getPackageManager().getPackageInfo(TextDecoder.decode(new byte[]{}, 52), 0);
				context = SdkManager.instance().currentContext();
			} catch (Exception unused) {
			}
			if (context != null) {
				String str3 = StringDecoder.decode(new byte[]{}, 202);
				try {
					context.startActivity(new Intent(str3, Uri.parse(StringDecoder.decode(new byte[]{}, 47) + str)));
					return;
				} catch (Exception unused2) {
				}
			}
			// Fallback when the app page cannot be opened directly
			String fallbackAction = TextDecoder.decode(new byte[]{}, 11);
			// Unlike the first attempt, this start is not wrapped in a try, so its failure
			// propagates to the caller.
			SdkManager.instance().currentContext().startActivity(new Intent(fallbackAction, Uri.parse(TextDecoder.decode(new byte[]{}, 25) + str2)));
		}
	}

	/**
	 * Both this overload and the typed one below return before the login begins, because the
	 * lookup and the call happen in the posted Runnable.
	 */
	public void login(final int i) {
		MainThreads.post4(new LoginRunnable(this, i));
	}

	public void login(final int i, final int i2) {
		MainThreads.post4(new LoginWithTypeRunnable(this, i, i2));
	}

	/**
	 * A missing agent is reported by calling the callback with null, so the callback must accept a
	 * null decoder.
	 */
	public void login(final int i, final LoginCallback loginCallback) {
		MainThreads.post4(new Runnable() {

			@Override
			public void run() {
				SocialPlatform agent = SocialManager.getInstance().getAgent(i);
				if (agent != null) {
					agent.login(loginCallback);
				} else {
					loginCallback.onResult(null);
				}
			}
		});
	}

	/**
	 * Posted to run later. Nothing happens when no agent matches.
	 */
	public void logout(final int i) {
		MainThreads.post4(new Runnable() {

			@Override
			public void run() {
				SocialPlatform agent = SocialManager.getInstance().getAgent(i);
				if (agent != null) {
					agent.logout();
				}
			}
		});
	}

	public void openApplication(final int i) {
		MainThreads.post4(new Runnable() {

			@Override
			public void run() {
				SocialPlatform agent = SocialManager.getInstance().getAgent(i);
				if (agent != null) {
					agent.openApplication();
				}
			}
		});
	}

	/**
	 * Always uses agent type 1. If it is absent, the callback gets null.
	 */
	public void openWxCustomer(final String str, final String str2, final LoginCallback loginCallback) {
		MainThreads.post4(new Runnable() {

			@Override
			public void run() {
				SocialPlatform agent = SocialManager.getInstance().getAgent(1);
				if (agent != null) {
					agent.openWxCustomer(str, str2, loginCallback);
				} else {
					loginCallback.onResult(null);
				}
			}
		});
	}

	/**
	 * If an id is already set, the callback runs at once on the caller's thread and is never
	 * queued. A null callback is ignored, but the list is still created.
	 */
	public void registerWxConfigCallback(WxConfigCallback wxConfigCallback) {
		if (this.wxConfigCallbacks == null) {
			this.wxConfigCallbacks = new CopyOnWriteArrayList<>();
		}
		if (wxConfigCallback != null) {
			if (!TextUtils.isEmpty(this.wxAppid)) {
				wxConfigCallback.onResult(this.wxAppid);
			} else {
				this.wxConfigCallbacks.add(wxConfigCallback);
			}
		}
	}

	public void setUserInfo(int i, HashMap<String, String> hashMap) {
		SocialPlatform agent = getInstance().getAgent(i);
		if (agent != null) {
			agent.setUserInfo(hashMap);
		}
	}

	/**
	 * The id is stored before notifying, so queued callbacks receive it. Setting null or an empty
	 * id still flushes the queue with that value.
	 */
	public void setWxAppid(String str) {
		this.wxAppid = str;
		notifyWxConfigCallbacks();
	}

	/**
	 * The result is logged only when the decoder is non-null. A missing map key or agent means no
	 * share is attempted.
	 */
	public void share(final HashMap<String, String> hashMap) {
		MainThreads.post4(new Runnable() {

			@Override
			public void run() {
				if (hashMap != null && hashMap.get(StringDecoder.decode(new byte[]{}, 88)) != null) {
					SocialPlatform agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) hashMap.get(TextDecoder.decode(new byte[]{}, 21))));
					if (agent != null) {
						agent.share(hashMap, new LoginCallback() {
							@Override
							public void onResult(ByteStringDecoder byteStringDecoder) {
								if (byteStringDecoder != null) {
									StringBuilder sb = new StringBuilder();
									sb.append(TextDecoder.decode(new byte[]{}, 175));
									sb.append(byteStringDecoder.getResult());
									Logger.debug("SocialManager", sb.toString());
								}
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Same dispatch as the overload above, but the caller's callback gets the result. It is never
	 * called when the map, key or agent is missing.
	 */
	public void share(final HashMap<String, String> hashMap, final LoginCallback loginCallback) {
		MainThreads.post4(new Runnable() {

			@Override
			public void run() {
				if (hashMap != null && hashMap.get(StringDecoder.decode(new byte[]{}, 248)) != null) {
					SocialPlatform agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) hashMap.get(StringDecoder.decode(new byte[]{}, 71))));
					if (agent != null) {
						agent.share(hashMap, loginCallback);
					}
				}
			}
		});
	}

	/**
	 * Dialog variant of share. It has the same key check and parseInt lookup, and the result is
	 * only logged.
	 */
	public void shareWithDialog(final HashMap<String, String> hashMap) {
		MainThreads.post4(new Runnable() {
			@Override
			public void run() {
				if (hashMap != null && hashMap.get(StringDecoder.decode(new byte[]{}, 2)) != null) {
					SocialPlatform agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) hashMap.get(StringDecoder.decode(new byte[]{}, 196))));
					if (agent != null) {
						agent.shareWithDialog(hashMap, new LoginCallback() {
							@Override
							public void onResult(ByteStringDecoder byteStringDecoder) {
								if (byteStringDecoder != null) {
									StringBuilder sb = new StringBuilder();
									sb.append(TextDecoder.decode(new byte[]{}, 204));
									sb.append(byteStringDecoder.getResult());
									Logger.debug("SocialManager", sb.toString());
								}
							}
						});
					}
				}
			}
		});
	}

	/**
	 * The caller's callback is not invoked when the map, key or agent is missing.
	 */
	public void shareWithDialog(final HashMap<String, String> hashMap, final LoginCallback loginCallback) {
		MainThreads.post4(new Runnable() {
			@Override
			public void run() {
				if (hashMap != null && hashMap.get(StringDecoder.decode(new byte[]{}, 161)) != null) {
					SocialPlatform agent = SocialManager.getInstance().getAgent(Integer.parseInt((String) hashMap.get(TextDecoder.decode(new byte[]{}, 119))));
					if (agent != null) {
						agent.shareWithDialog(hashMap, loginCallback);
					}
				}
			}
		});
	}

	/**
	 * An infoType of 0 selects the agent's one-argument updateUserInfo. Any other value is passed
	 * to the agent.
	 */
	public void updateUserInfo(final int i, final int i2) {
		MainThreads.post4(new UpdateUserInfoRunnable(this, i, i2));
	}

	/**
	 * When no agent matches, the callback receives null.
	 */
	public void updateUserInfo(final int i, final LoginCallback loginCallback) {
		MainThreads.post4(new Runnable() {

			@Override
			public void run() {
				SocialPlatform agent = SocialManager.getInstance().getAgent(i);
				if (agent != null) {
					agent.updateUserInfo(loginCallback);
				} else {
					loginCallback.onResult(null);
				}
			}
		});
	}
}
