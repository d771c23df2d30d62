/*
 * Opens the dialog that rates a criterion according to its rate type, or the probability-function
 * dialog for a criterion and an alternative, with the stored main frame as owner. init must be
 * called first; until then the owner passed is null.
 */
package org.d2m2.dss.ui;

import org.d2m2.dss.MainFrame;
import org.d2m2.dss.dsmlib.Alternative;
import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.ui.dialogs.direct.DirectDialog;
import org.d2m2.dss.ui.dialogs.pairwise.AHPDialog;
import org.d2m2.dss.ui.dialogs.preffunc.PROMScoringDialog;
import org.d2m2.dss.ui.dialogs.probfunc.dialogForProbFunc;
import org.d2m2.dss.ui.dialogs.valuefunc.ScoringDialog;

/**
 * Обертка, которая позволяет вызвать функцию из MainFrame для получение
 * значений, но без явного её экспорта
 */
public class CallableHelper {
    /**
     * Shared by every call in this class and set only by init.
     */
    private static MainFrame frame = null;
    
    public static void init( MainFrame mainFrame ) {
        frame = mainFrame;
    }

    public static void startDialogForRate(Criterion entry) {
        int rateType = entry.getRateType();
        switch( rateType ) {
            case Helper.R_DIRECT:
                new DirectDialog(frame, entry).setVisible(true);
                break;
                
            case Helper.R_PAIRWISE:
                new AHPDialog(frame, entry).setVisible(true);
                break;
                
            // Value-function and utility-function rate types share one scoring dialog.
            case Helper.R_VF:
            case Helper.R_UF:
                new ScoringDialog(frame, entry).setVisible(true);
                break;
                
            case Helper.R_PF:
                new PROMScoringDialog(frame, entry).setVisible(true);
                break;
            // Any other rate type throws AssertionError instead of silently opening nothing.
            default:
                throw new AssertionError("Unknown rate type");
        }
    }

    public static void startDialogForProbFunc(Criterion cr, Alternative alt) {
        new dialogForProbFunc( frame, cr, alt ).setVisible(true);
    }
}
