package common

import app.report.highCount
import app.report.mediumCount
import cn.i4.frame.data.model.ClientSafetyReport

/** Number of high risks in the report that are present and not ignored. */
fun ClientSafetyReport.riskCount(): Int = highCount

/** Number of medium risks (warnings) in the report that are present and not ignored. */
fun ClientSafetyReport.warningCount(): Int = mediumCount
