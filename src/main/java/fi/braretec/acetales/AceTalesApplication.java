package fi.braretec.acetales;

import android.app.Application;

import fi.braretec.games.luftwooffen.LuftWooffen;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/** Starts crash reporting; MainActivity hands it the game, whose crash reports go out through CrashReportSender. */
@ReportsCrashes(formKey = "")
public class AceTalesApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ACRA.init(this);
	}

	static void reportCrashesOf(LuftWooffen game) {
		// Uses ACRA's error reporter, so ACRA.init in onCreate must have run first.
		ACRA.getErrorReporter().setReportSender(new CrashReportSender(game));
	}
}
