/*
 * Builds the editing panel for one criterion's preference function: a split pane with the
 * PreferenceFunction graph on the left and, on the right, a combo box of five function types, text
 * fields for the thresholds p and q, and a percent-scale check box. Choosing a type calls the
 * matching initXxxPF method, which shows the relevant fields, reconfigures the graph and fills the
 * fields from the criterion. Pressing Enter in a field parses the text, checks it against the
 * scale range scMax - scMin (or 1 in percent mode), writes accepted values to the criterion and
 * reinitialises the graph. Toggling the check box stores the field values and the percent flag. A
 * PFObserver on the graph's model copies dragged values back into the fields, and parse failures
 * travel through the shared flDecFormat flag, which each handler resets before parsing.
 */
package org.d2m2.dss.ui.dialogs.preffunc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.CalcUtils;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.preffunc.LevelModel;
import org.d2m2.dss.ui.components.preffunc.LinearModel;
import org.d2m2.dss.ui.components.preffunc.PreferenceFunction;
import org.d2m2.dss.ui.components.preffunc.PreferenceFunctionModel;
import org.d2m2.dss.ui.components.preffunc.UShapeModel;
import org.d2m2.dss.ui.components.preffunc.UsualModel;
import org.d2m2.dss.ui.components.preffunc.VShapeModel;

public class PFPanel extends JPanel {

    /**
     * Criterion being edited; every handler reads and writes its preference-function type, p, q
     * and percent flag directly, so accepted input takes effect on the criterion at once.
     */
    private Criterion cr = null;
    private PreferenceFunction pf; // видимый компонент, реализующий ФП
    /**
     * Computed once in the constructor; the range scMax - scMin bounds p and q in absolute mode
     * and converts the model's absolute values to fractions in percent mode.
     */
    private double scMax; // граница шкалы по критерию
    private double scMin;
    /**
     * Built once from the model's accuracy pattern when the panel is created, and used for every
     * value written into the parameter fields.
     */
    private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern() + "0");
    // для форматирования вывода параметров ФП
    private PFCBItemListener comboBoxListener;
    /**
     * Parse-error flag: 0 means no error, 1 means a failed parse. It is reset to 0 by each handler
     * and set to 1 by checkInputTextField. Because it is shared, one failed parse among several in
     * a row marks the whole batch as bad.
     */
    private int flDecFormat = 0; // - для проверки правильности ввода дроби в текстовые поля

    public PFPanel(Criterion criterion) {
        super();
        cr = criterion;
        setLayout(new BorderLayout());
        // The graph component must exist before initComponents runs, because initFunctionPanel
        // adds it to functionPanel; the components used there are already created by the instance
        // initializer, which runs before this constructor body.
        pf = new PreferenceFunction(cr);
        scMin = 0; // нижняя граница шкалы оценок для всех критериев - 0
        scMax = CalcUtils.calcMaxDifference(Model.getInstance(), cr); // граница шкалы оценок для данного критерия
        initComponents();
    }

    /**
     * @return the pf
     */
    public PreferenceFunction getPF() {
        return pf;
    }

    /**
     * Перезагружает функцию предпочтения, заново добавляя её компонент на панель.
     */
    public void reloadPF() {
        // Removes and re-adds the same component, so the function panel again holds pf in its
        // center slot.
        functionPanel.remove(pf);
        functionPanel.add(pf, BorderLayout.CENTER);
    }

    /**
     * Removing before adding leaves exactly one registration of the listener, even when this is
     * called repeatedly; removing a listener that is not registered does nothing in Swing.
     */
    public void initPanel() {
        FunctionComboBox.removeItemListener(comboBoxListener);
        FunctionComboBox.addItemListener(comboBoxListener);
    }

    private void initComponents() {
        // Created here rather than in the initializer block; this must happen before
        // initPropertiesPanel, because initParametersPanel adds this label to the check box panel.
        labelChBx = new JLabel(LangManager.getString("ws_pf_label_perc_scale"));
        pfSplitPane = new JSplitPane();
        // до разделителя 300, причём 90% изменение размеров приходится на левую часть
        pfSplitPane.setDividerLocation(300);
        pfSplitPane.setResizeWeight(0.9);
        // минимальные и максимальные размеры сумма по ЛК+ПК
        pfSplitPane.setMinimumSize(new Dimension(620, 302));
        pfSplitPane.setPreferredSize(new Dimension(620, 302));
        // Left side is the graph panel, right side the help text and parameter controls.
        pfSplitPane.setLeftComponent(initFunctionPanel());
        pfSplitPane.setRightComponent(initPropertiesPanel());
        add(pfSplitPane, BorderLayout.CENTER);
    }

    private JPanel initFunctionPanel() {
        functionPanel.setLayout(new BorderLayout());
        functionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        functionPanel.setMinimumSize(new Dimension(300, 200));
        functionPanel.setPreferredSize(new Dimension(300, 200));
        functionPanel.add(pf, BorderLayout.CENTER);

        return functionPanel;
    }

    private JPanel initPropertiesPanel() {
        final JPanel propertiesPanel = new JPanel();
        propertiesPanel.setLayout(new BorderLayout());
        propertiesPanel.setBorder(BorderFactory.createEtchedBorder());
        final JPanel jHelpPanel = new JPanel();
        jHelpPanel.setLayout(new BorderLayout());
        jHelpPanel.setBackground(new Color(255, 255, 255));
        jHelpPanel.setBorder(BorderFactory.createEtchedBorder());
        final JLabel jLabel = new JLabel();
        jLabel.setText(LangManager.getString("ws_pf_msg_help"));
        jHelpPanel.add(jLabel, BorderLayout.CENTER);
        propertiesPanel.add(jHelpPanel, BorderLayout.NORTH);
        propertiesPanel.add(initPFControlsPanel(), BorderLayout.CENTER);

        return propertiesPanel;
    }

    private JPanel initPFControlsPanel() {
        final JPanel vfControlsPanel = new JPanel();
        vfControlsPanel.setLayout(new BorderLayout());
        vfControlsPanel.setBorder(BorderFactory.createEtchedBorder());
        vfControlsPanel.setMinimumSize(new Dimension(304, 240));
        vfControlsPanel.setPreferredSize(new Dimension(304, 240));
        vfControlsPanel.add(initParametersPanel(), BorderLayout.NORTH);
        JPanel jCenterPanel = new JPanel();
        jCenterPanel.setMinimumSize(new Dimension(300, 10));
        jCenterPanel.setPreferredSize(new Dimension(300, 10));
        vfControlsPanel.add(jCenterPanel, BorderLayout.CENTER);

        return vfControlsPanel;
    }

    private JPanel initParametersPanel() {
        final JPanel parametersPanel = new JPanel();
        // Cells fill row by row in add order: type label and combo, p label and field, q label and
        // field, then an empty label and the check box panel; the fifth row stays empty.
        parametersPanel.setLayout(new GridLayout(5, 2, 5, 5));
        parametersPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        parametersPanel.setMinimumSize(new Dimension(300, 140));
        parametersPanel.setPreferredSize(new Dimension(300, 140));
        // задаём выпадающий список типов ФП
        final JLabel FunctionLabel = new JLabel();
        FunctionLabel.setText(LangManager.getString("ws_pf_label_func_type"));
        FunctionLabel.setPreferredSize(new Dimension(50, 15));
        parametersPanel.add(FunctionLabel);
        // последовательность определяет значение селектора!!!
        FunctionComboBox.setModel(new DefaultComboBoxModel(new String[]{LangManager.getString("pf_usual"), LangManager.getString("pf_ushape"), LangManager.getString("pf_vshape"), LangManager.getString("pf_level"), LangManager.getString("pf_linear")}));
        FunctionComboBox.setMinimumSize(new Dimension(50, 24));
        FunctionComboBox.setPreferredSize(new Dimension(50, 24));
        // отобразить текущее значение свойства prefFuncType
        int fnType = cr.getPrefFuncType();
        // The selection is set before the listener is attached below, so no initXxxPF runs during
        // construction. An unknown type leaves the model's default selection, which is the first
        // item.
        switch (fnType) {
            case Helper.PF_USUAL:
                FunctionComboBox.setSelectedIndex(0);
                break;
            case Helper.PF_USHAPE:
                FunctionComboBox.setSelectedIndex(1);
                break;
            case Helper.PF_VSHAPE:
                FunctionComboBox.setSelectedIndex(2);
                break;
            case Helper.PF_LEVEL:
                FunctionComboBox.setSelectedIndex(3);
                break;
            case Helper.PF_LINEAR:
                FunctionComboBox.setSelectedIndex(4);
                break;
        }
        comboBoxListener = new PFCBItemListener();
        FunctionComboBox.addItemListener(comboBoxListener);
        parametersPanel.add(FunctionComboBox);
        // задаём поля ввода отсечек
        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1TextField.setEditable(true);
        // A JTextField fires its action on Enter, so values are applied only when Enter is
        // pressed, not on every keystroke.
        Parameter1TextField.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionParameter1TextField();
            }
        });
        Parameter2Label.setText(LangManager.getString("ws_pf_label_param_q") + ": ");
        Parameter2TextField.setEditable(true);
        Parameter2TextField.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionParameter2TextField();
            }
        });

        parametersPanel.add(Parameter1Label);
        parametersPanel.add(Parameter1TextField);
        parametersPanel.add(Parameter2Label);
        parametersPanel.add(Parameter2TextField);
        // переход на следующую строку controlsPanel
        JLabel jEmptyLabel = new JLabel();
        jEmptyLabel.setText(" ");
        parametersPanel.add(jEmptyLabel);
        JPanel jChBxPanel = new JPanel();
        jChBxPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // задаём флаг процентного соотношения шкалы
        percentCheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                actionPercentCheckBox();
            }
        });
        jChBxPanel.add(labelChBx);
        jChBxPanel.add(percentCheckBox);
        parametersPanel.add(jChBxPanel);

        return parametersPanel;
    }

    /**
     * The usual function has no parameters, so all parameter controls are hidden and no observer
     * is registered; the observer's usual-model branch would do nothing anyway.
     */
    public void initUsualPF() {
        // прячем все поля настройки параметров ФП
        Parameter1Label.setVisible(false);
        Parameter1TextField.setVisible(false);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);
        percentCheckBox.setVisible(false);
        labelChBx.setVisible(false);
        pf.initUsualPF();
    }

    public void initUShapePF() {
        // настраиваем для U-shape
        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);
        percentCheckBox.setVisible(true);
        labelChBx.setVisible(true);
        pf.initUShapePF();
        // Registers an observer so that dragging the graph's handles rewrites the p field.
        pf.getModel().addObserver(new PFObserver());
        // устанавливаем значение параметра p
        double p = cr.getPrefFuncP();
        // In percent mode p is a fraction of the range, so its range is 1.
        double range = cr.getPrefFuncIsPercent() ? 1 : scMax - scMin;
        // Example: absolute range 30 and stored p 45 give p = 20; in percent mode an out-of-range
        // p becomes 2/3, shown through df.
        if (p > range || p < 0) // если вне диапазона, то по умолчанию треть, причём 2/3
        {
            p = range * 2.0 / 3;
        }
        Parameter1TextField.setText(df.format(p));
        percentCheckBox.setSelected(cr.getPrefFuncIsPercent());
    }

    /**
     * Same flow as initUShapePF, but it configures the graph as a V-shape.
     */
    public void initVShapePF() {
        // настраиваем для V-shape
        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);
        percentCheckBox.setVisible(true);
        labelChBx.setVisible(true);
        pf.initVShapePF();
        pf.getModel().addObserver(new PFObserver());
        // устанавливаем значение параметра p
        double p = cr.getPrefFuncP();
        double range = cr.getPrefFuncIsPercent() ? 1 : scMax - scMin;
        if (p > range || p < 0) // если вне диапазона, то по умолчанию треть, причём 2/3
        {
            p = range * 2.0 / 3;
        }
        Parameter1TextField.setText(df.format(p));
        percentCheckBox.setSelected(cr.getPrefFuncIsPercent());
    }

    /**
     * Uses both thresholds; the q label text is reset here because this and initLinearPF are the
     * only init methods that show q.
     */
    public void initLevelPF() {
        // настраиваем для 3-уровневой ФП
        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_pf_label_param_q") + ": ");
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);
        percentCheckBox.setVisible(true);
        labelChBx.setVisible(true);
        pf.initLevelPF();
        pf.getModel().addObserver(new PFObserver());
        // устанавливаем значение параметра p и q
        double p = cr.getPrefFuncP();
        double q = cr.getPrefFuncQ();
        double range = cr.getPrefFuncIsPercent() ? 1 : scMax - scMin;
        // If either stored value is out of range, both are replaced. Example: range 30 gives p =
        // 20 and q = 10, which keeps p above q as the input handlers require.
        if (p > range || p < 0 || q > range || q < 0) // если вне диапазона, то по умолчанию треть, причём 2/3
        {
            p = range * 2.0 / 3;
            q = range * 1.0 / 3;
        }
        Parameter1TextField.setText(df.format(p));
        Parameter2TextField.setText(df.format(q));
        percentCheckBox.setSelected(cr.getPrefFuncIsPercent());
    }

    /**
     * Same flow as initLevelPF, but it configures the graph as a linear function.
     */
    public void initLinearPF() {
        // настраиваем для линейной ФП
        Parameter1Label.setText(LangManager.getString("ws_pf_label_param_p") + ": ");
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_pf_label_param_q") + ": ");
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);
        percentCheckBox.setVisible(true);
        labelChBx.setVisible(true);
        pf.initLinearPF();
        pf.getModel().addObserver(new PFObserver());
        // устанавливаем значение параметра p и q
        double p = cr.getPrefFuncP();
        double q = cr.getPrefFuncQ();
        double range = cr.getPrefFuncIsPercent() ? 1 : scMax - scMin;
        if (p > range || p < 0 || q > range || q < 0) // если вне диапазона, то по умолчанию треть, причём 2/3
        {
            p = range * 2.0 / 3;
            q = range * 1.0 / 3;
        }
        Parameter1TextField.setText(df.format(p));
        Parameter2TextField.setText(df.format(q));
        percentCheckBox.setSelected(cr.getPrefFuncIsPercent());
    }

    // Объект для перехвата событий из модели в соответствии с паттерном Observer
    private class PFObserver implements java.util.Observer {

        /**
         * Called when the graph's model notifies its observers; the argument is ignored, and the
         * fields are refreshed from the model's current values.
         */
        @Override
        public void update(Observable o, Object arg) {
            evfMouseDragged();
        }

        // Обрабатывает перемещение указателя мыши во время нажатой кнопки.
        private void evfMouseDragged() {
            // The model holds absolute values, so in percent mode they are divided by the range.
            // Example: range 40 and model p 10 show 0.25 in the p field.
            PreferenceFunctionModel model = pf.getModel();
            // The usual model has no parameters, so nothing is written.
            if (model instanceof UsualModel) {
            } else if (model instanceof UShapeModel) {
                double p = ((UShapeModel) model).getP();
                // если включен режим в процентах
                if (cr.getPrefFuncIsPercent()) {
                    p = ((UShapeModel) model).getP() / (scMax - scMin);
                }
                Parameter1TextField.setText(df.format(p));
            } else if (model instanceof VShapeModel) {
                double p = ((VShapeModel) model).getP();
                // если включен режим в процентах
                if (cr.getPrefFuncIsPercent()) {
                    p = ((VShapeModel) model).getP() / (scMax - scMin);
                }
                Parameter1TextField.setText(df.format(p));
            } else if (model instanceof LevelModel) {
                double p = ((LevelModel) model).getP();
                // если включен режим в процентах
                if (cr.getPrefFuncIsPercent()) {
                    p = ((LevelModel) model).getP() / (scMax - scMin);
                }
                double q = ((LevelModel) model).getQ();
                // если включен режим в процентах
                if (cr.getPrefFuncIsPercent()) {
                    q = ((LevelModel) model).getQ() / (scMax - scMin);
                }
                Parameter1TextField.setText(df.format(p));
                Parameter2TextField.setText(df.format(q));
            } else if (model instanceof LinearModel) {
                double p = ((LinearModel) model).getP();
                // если включен режим в процентах
                if (cr.getPrefFuncIsPercent()) {
                    p = ((LinearModel) model).getP() / (scMax - scMin);
                }
                double q = ((LinearModel) model).getQ();
                // если включен режим в процентах
                if (cr.getPrefFuncIsPercent()) {
                    q = ((LinearModel) model).getQ() / (scMax - scMin);
                }
                Parameter1TextField.setText(df.format(p));
                Parameter2TextField.setText(df.format(q));
            }
        }
    }

    // Обрабатывает выбор из списка типов ФП
    private class PFCBItemListener implements ItemListener {

        /**
         * A combo box fires a DESELECTED event for the old item as well as a SELECTED event for
         * the new one; only the selection runs the reinitialisation.
         */
        @Override
        public void itemStateChanged(ItemEvent evt) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                FunctionComboBoxItemStateChanged(evt);
            }
        }

        private void FunctionComboBoxItemStateChanged(ItemEvent evt) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // очищаем параметры ФП
                Parameter1TextField.setText("");
                Parameter2TextField.setText("");
                // The type is chosen by display text, so it depends on LangManager returning the
                // same strings used to fill the combo.
                if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_usual"))) {
                    initUsualPF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_ushape"))) {
                    initUShapePF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_vshape"))) {
                    initVShapePF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_level"))) {
                    // настраиваем для 3-уровневой ФП
                    initLevelPF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_linear"))) {
                    initLinearPF();
                }
                // устанавливаем единицы измерения в соответствии с моделью
                pf.getModel().setLabel(cr.getUnits());
            }
        }
    }

    /**
     * Обрабатывает ввод в текстовое поле первого параметра ФП.
     */
    private void actionParameter1TextField() {
        // Reset so that only a failure in this call triggers the warning.
        flDecFormat = 0;
        // Commas are turned into dots so that "0,5" parses as 0.5.
        Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
        if (flDecFormat == 1) {
            OptionPaneWrongFormat();
        }else{
            // fl marks a value above 1.0 in percent mode.
            int fl = 0;
            // In percent mode p may not exceed 1.0, otherwise the range. Rejected input is silently
            // ignored.
            if (percentCheckBox.isSelected() && p > 1.0) fl = 1;
            // Example: with an absolute range of 30, p = 30 is accepted and 31 is rejected; in
            // percent mode 1.0 is accepted and 1.01 is rejected. A negative p is always rejected.
            if ((!percentCheckBox.isSelected() && p > scMax - scMin) || p < 0.0 || fl == 1) // если вне диапазона, ничего не меняем
            {
            } else {
                // The usual function stores nothing; it only reinitialises the controls.
                if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_usual"))) {
                    // никаких параметров не поддерживает
                    initUsualPF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_ushape"))) {
                    // The value is stored first; the init call then reads it back from the
                    // criterion and rewrites the field in df's format.
                    cr.setPrefFuncP(p);
                    initUShapePF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_vshape"))) {
                    cr.setPrefFuncP(p);
                    initVShapePF();
                } else {
                    // Level and linear store p and q together, so q is parsed from its own field
                    // and a change to p commits both values.
                    flDecFormat = 0;
                    Double q = checkInputTextField(Parameter2TextField.getText().replace(',', '.'));
                    if (flDecFormat == 1) {
                        OptionPaneWrongFormat();
                    }else{
                        fl = 0;
                        if (percentCheckBox.isSelected() && q > 1.0) fl = 1;
                        // Example: p = 0.6 and q = 0.2 are accepted; p equal to q, or a negative
                        // q, leaves the criterion unchanged and shows no message.
                        if (!(p > q) || q < 0.0 || fl == 1) // если p не больше q, ничего не меняем
                        {
                        } else {
                            // Stored before the type dispatch, so the criterion holds the new pair
                            // whichever branch runs.
                            cr.setPrefFuncPQ(p, q);
                            if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_vshape"))) {
                                initVShapePF();
                            } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_level"))) {
                                // настраиваем для 3-уровневой ФП
                                cr.setPrefFuncPQ(p, q);
                                initLevelPF();
                            } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_linear"))) {
                                cr.setPrefFuncPQ(p, q);
                                initLinearPF();
                            }
                        }
                    }
                }
                // Redraws the graph after any accepted change.
                functionPanel.repaint();
            }
        }
    }

    /**
     * Обрабатывает ввод в текстовое поле второго параметра ФП.
     */
    private void actionParameter2TextField() {
        // Both fields are parsed before the flag is checked, so a bad value in either one shows
        // the warning once.
        flDecFormat = 0;
        Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
        Double q = checkInputTextField(Parameter2TextField.getText().replace(',', '.'));
        if (flDecFormat == 1) {
            OptionPaneWrongFormat();
        }else{
            int fl = 0;
            // In percent mode neither value may exceed 1.0.
            if (percentCheckBox.isSelected() && (q > 1.0 || p > 1.0)) fl = 1;
            // Both values must lie in the range, and p must exceed q; p equal to q is rejected.
            if ((!percentCheckBox.isSelected() && (q > scMax - scMin || p > scMax - scMin)) || q < 0.0 || !(p > q) || fl == 1) // если вне диапазона, ничего не меняем
            {
            } else {
                // Both values are stored; only the level and linear types reinitialise the graph
                // afterwards.
                cr.setPrefFuncPQ(p, q);
                if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_level"))) {
                    initLevelPF();
                } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_linear"))) {
                    initLinearPF();
                }
                functionPanel.repaint();
            }
        }
    }

    /**
     * Обрабатывает нажатие на чекбокс изменения единиц измерения в процентах
     * для всех параметров.
     */
    private void actionPercentCheckBox() {
        // The values are taken from the fields as typed and stored without any range check.
        flDecFormat = 0;
        if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_usual"))) {
            // у обычной ФП параметров нет
        } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_ushape"))) {
            Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
            if (flDecFormat == 1) OptionPaneWrongFormat();
            else cr.setPrefFuncP(p);
        } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_vshape"))) {
            Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
            if (flDecFormat == 1) OptionPaneWrongFormat();
            else cr.setPrefFuncP(p);
        } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_level"))) {
            Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
            Double q = checkInputTextField(Parameter2TextField.getText().replace(',', '.'));
            if (flDecFormat == 1) OptionPaneWrongFormat();
            else cr.setPrefFuncPQ(p, q);
        } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("pf_linear"))) {
            Double p = checkInputTextField(Parameter1TextField.getText().replace(',', '.'));
            Double q = checkInputTextField(Parameter2TextField.getText().replace(',', '.'));
            if (flDecFormat == 1) OptionPaneWrongFormat();
            else cr.setPrefFuncPQ(p, q);
        }
        // On a parse failure the check box is flipped back, so its state stays in step with the
        // percent flag kept in the criterion.
        if (flDecFormat == 1) percentCheckBox.setSelected(!percentCheckBox.isSelected()); // возвращает обратно в случае неверного формата
        else {
            // The panel does no rescaling itself; the fields are refilled from whatever p and q
            // the criterion returns after the flag changes.
            cr.setPrefFuncIsPercent(percentCheckBox.isSelected());
            double p = cr.getPrefFuncP();
            double q = cr.getPrefFuncQ();
            Parameter1TextField.setText(df.format(p));
            Parameter2TextField.setText(df.format(q));
        }
    }

    /**
     * Проверяет формат ввода дроби и переводит её в число.
     * При неверном формате выставляет flDecFormat = 1 и возвращает 0.
     *
     * @param obj введённое значение
     * @return разобранное число или 0 при неверном формате
     */
    private Double checkInputTextField(Object obj) {
        // Returns 0.0 on failure, so callers must test flDecFormat and not the result. The flag is
        // never cleared here, only set.
        String str;
        try {
            str = obj.toString();
            return Double.parseDouble(str);
        } catch (NumberFormatException ex) {
            flDecFormat = 1;
            return (0.0);
        }
    }

    /**
     * Показывает сообщение о неверном формате ввода.
     */
    private void OptionPaneWrongFormat() {
        // Modal warning dialog parented to this panel; the dialog title and text come from
        // LangManager.
        JOptionPane.showMessageDialog(this,
                LangManager.getString("ws_pf_msg_err_format"),
                LangManager.getString("dlg_title_warning"),
                JOptionPane.WARNING_MESSAGE);
    }

    // Variables declaration - do not modify
    private JLabel Parameter1Label;
    private JTextField Parameter1TextField;
    private JLabel Parameter2Label;
    private JTextField Parameter2TextField;
    private JComboBox FunctionComboBox;
    private JPanel functionPanel;
    private JCheckBox percentCheckBox;
    private JLabel labelChBx;
    private JSplitPane pfSplitPane;
    /*********************** Variables Initialization *********************/
    {
        // Instance initializers run before the constructor body, so these components already exist
        // when the constructor calls initComponents.
        Parameter1Label = new JLabel();
        Parameter1TextField = new JTextField();
        Parameter2Label = new JLabel();
        Parameter2TextField = new JTextField();
        FunctionComboBox = new JComboBox();
        functionPanel = new JPanel();
        percentCheckBox = new JCheckBox();
    }
    // End of variables declaration
}
