package thirdparty;

import android.content.Context;
import android.os.FileObserver;

/**
 * Stand-in for the code-guard SDK's dex watcher: watches the package file and tells the agent when
 * it is changed or removed.
 */
public class DexWatcher extends FileObserver {

	private final CodeGuardAgent agent;

	public DexWatcher(CodeGuardAgent agent, String path, Context context) {
		super(path, MODIFY | DELETE_SELF | MOVE_SELF);
		this.agent = agent;
	}

	@Override
	public void onEvent(int event, String path) {
		agent.onDexChanged();
	}
}
