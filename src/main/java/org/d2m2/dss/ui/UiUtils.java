package org.d2m2.dss.ui;

import java.awt.Component;
import java.io.File;
import java.text.DecimalFormat;

import javax.swing.JOptionPane;

import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;

/**
 * Вспомогательные утилиты для вывода интерфейса
 * Utilities class for gui output
 */
public class UiUtils {
    /**
     * Вывод числовых значений с точностью с учетом значения, заданного в параметрах
     * Use accuracy from model parameters for numbers
     * @param df - DecimalFormat class
     * @param number - number for output, null, -∞ or NaN are handled
     * @param defaultStr - string for null, -∞ or NaN
     * @return 
     */
    public static String toString(DecimalFormat df, Number number, String defaultStr) {
        // null, -∞ and NaN are shown as defaultStr. +∞ still goes through the formatter.
        if(number == null) return defaultStr;
        String result;

        if(number instanceof Double || number instanceof Float) {
            if (number.doubleValue() == Double.NEGATIVE_INFINITY) return defaultStr;
            double doubleValue = number.doubleValue();
            if(Double.isNaN(doubleValue)) return defaultStr;
            result = df.format(doubleValue);
            // Turns a locale's decimal comma into a dot, so 0,5 becomes 0.5. A comma used as the
            // grouping separator is also turned into a dot.
            result = result.replace(",", ".");	// заменяем запятую на точку
        } else {
            // Integer types ignore the accuracy pattern and print in full.
            result = number.toString();
        }
        return result;
    }

    public static String toString(DecimalFormat df, Number number) {
        return toString(df,number,"-");
    }
    
    public static String toString(Number number, String defaultStr) {
        // Builds a new DecimalFormat on every call, so a change to the model's accuracy pattern
        // applies right away.
        String acc = Model.getInstance().getParamAccuracyPattern();
        DecimalFormat df = new DecimalFormat(acc);	//создаем шаблон
        return toString(df, number, defaultStr);
    }
    
    public static String toString(Number number) {
        return toString(number,"-");
    }
    
    /**
     * Проверка на корректны веса и коэф-ты и сообщение
     * @param parent
     * @return - корректность модели
     */
    public static boolean checkModelCorrectness( Component parent ) {
        boolean rez = false;
        int errCode = Model.getInstance().getCalcResult();
        String msg = "";
        String title = "";
        // Result 2 is reported as incorrect weights and 3 as incorrect scores. Every other code
        // counts as correct.
        switch(errCode) {
            case Helper.CALC_FAILED_WEIGHTS:
                msg = LangManager.getString("utils_msg_err_weights");
                title = LangManager.getString("utils_title_incorrect_weights");
                break;
            case Helper.CALC_FAILED_SCORES:
                msg = LangManager.getString("utils_msg_err_scores");
                title = LangManager.getString("utils_title_incorrect_scores");
                break;
            default:
                rez = true;
        }
        
        if(!rez) {
            JOptionPane.showMessageDialog(parent,msg,title,
                    JOptionPane.INFORMATION_MESSAGE);
        }
        
        return rez;
    }

    
    public static String getFileExtension(File f) {
        String ext = "";
        String s = f.getName();
        int i = s.lastIndexOf('.');
        
        // Returns an empty string for names with no dot, a leading dot or a trailing dot. For
        // example, "Data.CSV" gives "csv" and ".cfg" gives "".
        if (i > 0 &&  i < s.length() - 1) {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }
}
