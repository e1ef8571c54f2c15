/*
 * Crash report sender for ACRA that turns each collected report into a small XML document and
 * uploads it through the metrics client. Device model, brand, product, OS version, report id,
 * memory figures and stack trace come from the ACRA report data. The game name and version are
 * read from the running Game singleton instead.
 */
package fi.braretec.acetales;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.flags.Flags;
import fi.braretec.games.luftwooffen.LuftWooffen;
import fi.braretec.framework.storage.MetricsClient;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.text.DecimalFormat;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

public class CrashReportSender implements ReportSender {
	final LuftWooffen game;
	public CrashReportSender(LuftWooffen game) {
		super();
		this.game = game;
	}

	
	@Override
	public void send(CrashReportData errorContent)  {
		if(Game.debug) Flags.enabled = true;
		 String reportId = errorContent.getProperty(ReportField.REPORT_ID);
		 String phoneModel = errorContent.getProperty(ReportField.PHONE_MODEL);
		 String brand = errorContent.getProperty(ReportField.BRAND);
		 String product = errorContent.getProperty(ReportField.PRODUCT);
		 String androidVersion = errorContent.getProperty(ReportField.ANDROID_VERSION);
		 String gameName = Game.getInstance().getName();
		 // Settings2.abGroup is appended straight after the platform version with no separator. On
		 // this platform that version already ends in "ace".
		 String gameVersion = Game.getInstance().platform.getVersion()+Settings2.abGroup;
		 String stackTrace = errorContent.getProperty(ReportField.STACK_TRACE);
		 
		 StringBuilder memInfo = new StringBuilder();
		 // The mem element's text holds the device's available and total memory as ACRA reports
		 // them. The free and used attributes below describe only this process's Java heap.
		 memInfo.append(errorContent.getProperty(ReportField.AVAILABLE_MEM_SIZE)).append("  / ").append(errorContent.getProperty(ReportField.TOTAL_MEM_SIZE)).append(" ");
		 Runtime rt = Runtime.getRuntime();
		 DecimalFormat format = new DecimalFormat("##.#");
		 // Bytes are divided by 1048576 (1024*1024) to give MiB. For example, 52428800 used bytes
		 // gives 50.0, which the ##.# pattern prints as "50", while 54525952 bytes gives 52.0 and
		 // then "52".
		 float usedMB = (rt.totalMemory() - rt.freeMemory()) / 1048576.0f;
		 float freeMB = rt.freeMemory() / 1048576.0f;
		
		 XmlElement xml =FastXMLReader.parseStringShared("crash");
		 xml.addChild("device").setAttribute("model", phoneModel).setAttribute("os", "android "+androidVersion)
		 .setAttribute("brand", brand).setAttribute("product", product);
		 xml.addChild("report").setAttribute("id",reportId);

		 xml.addChild("mem").setText(memInfo.toString()).setAttribute("free", format.format(freeMB)).setAttribute("used", format.format(usedMB));
		 xml.addChild("stack").setText(stackTrace);
		 try {
				// Any exception from the upload is printed and swallowed, so send itself never
				// throws.
				MetricsClient.sendCrashReport(gameName, "android", gameVersion, xml);

	   		   } catch (Exception e) 
	   		   {
	   			   e.printStackTrace();
	   		   }
	}

	
}
