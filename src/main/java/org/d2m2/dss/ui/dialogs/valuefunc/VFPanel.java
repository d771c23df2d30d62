/*
 * Shows a value-function plot for one criterion beside a column where the user picks the function
 * type and sees its parameters. The constructor builds a ValueFunction for the criterion and puts
 * it on the left of a split pane. The right side holds a help label, a type combo box and two
 * read-only parameter fields. Picking a type writes it into the criterion and calls the matching
 * init method, which switches the plot's model and shows or hides the fields. initPanel syncs the
 * combo from the criterion with its listener detached.
 */
package org.d2m2.dss.ui.dialogs.valuefunc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.d2m2.dss.dsmlib.Criterion;
import org.d2m2.dss.dsmlib.Model;
import org.d2m2.dss.dsmlib.base.Helper;
import org.d2m2.dss.resources.LangManager;
import org.d2m2.dss.ui.components.valfunc.ExponentialModel;
import org.d2m2.dss.ui.components.valfunc.LinearModel;
import org.d2m2.dss.ui.components.valfunc.ValueFunction;
import org.d2m2.dss.ui.components.valfunc.ValueFunctionModel;

public class VFPanel extends JPanel {

	/**
	 * Criterion whose type, exponent and units are read here, and whose type is written when the
	 * combo selection changes.
	 */
	private Criterion cr = null;
    
    /**
     * Built once in the constructor and never reassigned; the init methods switch its model
     * through its init*Model calls, so functionPanel keeps holding the same component.
     */
    private ValueFunction vf;
    private JLabel Parameter1Label = new JLabel();
    private JTextField Parameter1TextField = new JTextField();
    private JLabel Parameter2Label = new JLabel();
    private JTextField Parameter2TextField = new JTextField();
    private JComboBox FunctionComboBox = new JComboBox();
    private JPanel functionPanel = new JPanel();
	/**
	 * Built once from the model's parameter-accuracy pattern, so a later change to that pattern
	 * does not reach this panel.
	 */
	private DecimalFormat df = new DecimalFormat(Model.getInstance().getParamAccuracyPattern());
	/**
	 * Held in a field so initPanel can detach and reattach the same instance; it is created in
	 * initParametersPanel during construction.
	 */
	private VFCBItemListener comboBoxListener;

	private JSplitPane vfSplitPane;
    
	public VFPanel(Criterion criterion) {
		cr = criterion;
        setLayout(new BorderLayout());
        // создаем модель
        vf = new ValueFunction(cr, false);
        // Must follow the vf assignment because initFunctionPanel adds vf to functionPanel, and
        // adding null would throw.
        initComponents();
	}

	public ValueFunction getVF() {
		return vf;
	}
    
	/**
	 * Detaches vf from functionPanel and adds it back in the center; nothing here calls revalidate
	 * or repaint.
	 */
	public void reloadVF() {
		functionPanel.remove(vf);
		functionPanel.add(vf, BorderLayout.CENTER);
	}

	/**
	 * Detaching the listener keeps the selection from writing the type back to the criterion or
	 * rebuilding the model. The indices 0 linear, 1 exponential and 2 piecewise must match the
	 * item order in initParametersPanel. Any other type leaves the current selection unchanged.
	 */
	public void initPanel() {
        FunctionComboBox.removeItemListener(comboBoxListener);
		// выбираем нужный пункт в combo: Linear (1), Exponential (2), Piecewise (3)
		int fnType = cr.getValueFuncType();
		switch(fnType) {
		case Helper.VF_LINEAR:
			FunctionComboBox.setSelectedIndex(0);
			break;
		case Helper.VF_EXPONENTIAL:
			FunctionComboBox.setSelectedIndex(1);
			break;
		case Helper.VF_PIECEWISE:
			FunctionComboBox.setSelectedIndex(2);
			break;
		}
        FunctionComboBox.addItemListener(comboBoxListener);
	}

	private void initComponents() {
		vfSplitPane = new JSplitPane();
		// The divider starts at 350, the function panel's width, and a resize weight of 0.9 gives
		// 90% of any extra width to the plot side.
		vfSplitPane.setDividerLocation(350);
		vfSplitPane.setResizeWeight(0.9);
		vfSplitPane.setMinimumSize(new java.awt.Dimension(620, 302));
		vfSplitPane.setPreferredSize(new java.awt.Dimension(620, 302));
		vfSplitPane.setLeftComponent(initFunctionPanel());
		vfSplitPane.setRightComponent(initPropertiesPanel());
		add(vfSplitPane, BorderLayout.CENTER);
	}
	
    
    private JPanel initFunctionPanel() {
        // компановка - граница
        functionPanel.setLayout(new BorderLayout());
        functionPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // устанавливаем размеры панели
        functionPanel.setMinimumSize(new java.awt.Dimension(350, 200));
        functionPanel.setPreferredSize(new java.awt.Dimension(350, 200));
        // добавляме в панель
        functionPanel.add(vf, java.awt.BorderLayout.CENTER);

        return functionPanel;
    }

    private JPanel initPropertiesPanel() {
        // создаем панель содержащую все  доп. свойства: описание ф-ии и настроечные свойства
        JPanel propertiesPanel = new JPanel();
        JPanel jHelpPanel;
        JLabel jLabel;

        // устанавливаем компоновку - граница
        propertiesPanel.setLayout(new BorderLayout());
        // устанавливаем границу по краям
        propertiesPanel.setBorder(BorderFactory.createEtchedBorder());

        // добавляем справочную информацию в верхней части панели свойств
        jHelpPanel = new JPanel();
        jHelpPanel.setLayout(new BorderLayout());
        jHelpPanel.setBackground(new Color(255, 255, 255));
        jHelpPanel.setBorder(BorderFactory.createEtchedBorder());
        jLabel = new JLabel();
        jLabel.setText(LangManager.getString("ws_vf_msg_help"));
        jHelpPanel.add(jLabel, java.awt.BorderLayout.CENTER);
        propertiesPanel.add(jHelpPanel, java.awt.BorderLayout.NORTH);

        // добавляем панель с настроечными параметрами.
        propertiesPanel.add(initVFControlsPanel(), java.awt.BorderLayout.CENTER);

        return propertiesPanel;
    }

    /**
     * создает панель с настроечными свойствами функции
     */
    private JPanel initVFControlsPanel() {
        JPanel vfControlsPanel = new JPanel();
        JPanel jCenterPanel;

        // компановка - граница
        vfControlsPanel.setLayout(new BorderLayout());
        vfControlsPanel.setBorder(BorderFactory.createEtchedBorder());
        // устанавливаем размеры панели
        vfControlsPanel.setMinimumSize(new java.awt.Dimension(304, 200));
        vfControlsPanel.setPreferredSize(new java.awt.Dimension(304, 200));

        // добавляем настроечную панель с параметрами
        vfControlsPanel.add(initParametersPanel(), java.awt.BorderLayout.NORTH);

        // добавляем пустую панель в середине
        jCenterPanel = new JPanel();
        // устанавливаем размеры панели
        jCenterPanel.setMinimumSize(new java.awt.Dimension(300, 50));
        jCenterPanel.setPreferredSize(new java.awt.Dimension(300, 50));

        vfControlsPanel.add(jCenterPanel, java.awt.BorderLayout.CENTER);

        return vfControlsPanel;
    }

    /**
     * Формирует верхнюю панель свойств функции с 2-мя тектовыми полями,
     * comboBox'ом и соответствующими надписями
     */
    private JPanel initParametersPanel() {
        // создаем панель
        JPanel parametersPanel = new JPanel();
        JLabel FunctionLabel;

        // компановка - сетка
        parametersPanel.setLayout(new GridLayout(4, 2, 5, 5));
        // граница
        parametersPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // размеры
        parametersPanel.setMinimumSize(new java.awt.Dimension(300, 120));
        parametersPanel.setPreferredSize(new java.awt.Dimension(300, 120));

        // добавляем надпись
        FunctionLabel = new JLabel();
        FunctionLabel.setText(LangManager.getString("ws_vf_label_func_type"));
        FunctionLabel.setPreferredSize(new java.awt.Dimension(50, 15));
        parametersPanel.add(FunctionLabel);
        // добавляем comboBox
        FunctionComboBox.setModel(new DefaultComboBoxModel(new String[]{
        	LangManager.getString("fn_linear"),
        	LangManager.getString("fn_exponential"),
        	LangManager.getString("fn_piecewise")
        }));
        FunctionComboBox.setMinimumSize(new java.awt.Dimension(50, 24));
        FunctionComboBox.setPreferredSize(new java.awt.Dimension(50, 24));
        comboBoxListener = new VFCBItemListener();
        FunctionComboBox.addItemListener(comboBoxListener);
        parametersPanel.add(FunctionComboBox);
        // первый параметр (надпись и текстовое поле)
        Parameter1Label.setText(LangManager.getString("ws_vf_label_lft_x"));
        Parameter1TextField.setEditable(false);
        // второй параметр (надпись и текстовое поле)
        Parameter2Label.setText(LangManager.getString("ws_vf_label_rgh_x"));
        Parameter2TextField.setEditable(false);

        parametersPanel.add(Parameter1Label);
        parametersPanel.add(Parameter1TextField);
        parametersPanel.add(Parameter2Label);
        parametersPanel.add(Parameter2TextField);
        
        // добавляем пустую надпись, чтобы компоновка гладко прошла
        JLabel jEmptyLabel = new JLabel();
        jEmptyLabel.setText(" ");
        parametersPanel.add(jEmptyLabel);
        
        return parametersPanel;
    }

    /**
     * Shows both fields with left and right x labels, switches vf to a linear model, and fills the
     * fields with the x of its two points, formatted by df.
     */
    public void initLinearVF() {
        Parameter1Label.setText(LangManager.getString("ws_vf_label_lft_x"));
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setText(LangManager.getString("ws_vf_label_rgh_x"));
        Parameter2Label.setVisible(true);
        Parameter2TextField.setVisible(true);
        
        vf.initLinearModel();
        LinearModel lmodel = (LinearModel) vf.getModel();
        Parameter1TextField.setText(df.format(lmodel.getP1().getX()));
        Parameter2TextField.setText(df.format(lmodel.getP2().getX()));
        
        vfSplitPane.setDividerLocation(350);
    }

    public void initExponentialVF() {
    	initExponentialVF(false);
    }
    
    /**
     * fullInit goes to vf.initExponentialModel; the combo listener passes true and the no-argument
     * overload passes false. Only the first field stays visible, relabelled for lambda.
     */
    public void initExponentialVF(boolean fullInit) {
        Parameter1Label.setText(LangManager.getString("ws_vf_label_lambda"));
        Parameter1Label.setVisible(true);
        Parameter1TextField.setVisible(true);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);
        vf.initExponentialModel(fullInit);
        // A new observer is registered on the current model at each call, so later notifications
        // from that model refresh the lambda field.
        vf.getModel().addObserver(new VFObserver());

        vfSplitPane.setDividerLocation(350);
    	// The field starts from the criterion's stored exponent, not from the model; the observer
    	// overwrites it with the model's lambda on the next notification.
    	Parameter1TextField.setText(df.format(cr.getValueFuncExpK()));
    }
    
    
	/**
	 * Ignores the notification's arguments and rereads lambda from whatever model vf holds at that
	 * moment.
	 */
	private class VFObserver implements Observer {
		public void update(Observable o, Object arg) {
			evfMouseDragged();
		}
        private void evfMouseDragged() {
    		// обновляем значение лямбды в текстовом поле
        	ValueFunctionModel model = vf.getModel();
        	// After a switch to another type, vf may hold a non-exponential model, and then the
        	// field is left untouched.
        	if (model instanceof ExponentialModel) {
        		Parameter1TextField.setText(df.format(((ExponentialModel)model).getLambda()));
        	}
        }
	}
    
    /**
     * Hides all four parameter components before switching vf to a piecewise model.
     */
    public void initPiecewiseVF() {
        Parameter1Label.setVisible(false);
        Parameter1TextField.setVisible(false);
        Parameter2Label.setVisible(false);
        Parameter2TextField.setVisible(false);

        vf.initPiecewiseModel();
        
        vfSplitPane.setDividerLocation(350);
    }
	
	/**
	 * Handles only SELECTED events; a selection change also fires DESELECTED for the old item,
	 * which would otherwise run the handler twice.
	 */
	private class VFCBItemListener implements ItemListener {
		
		public void itemStateChanged(ItemEvent evt) {
			if (evt.getStateChange() == ItemEvent.SELECTED)
				FunctionComboBoxItemStateChanged(evt);
		}
		
	    private void FunctionComboBoxItemStateChanged(ItemEvent evt) {
	        Parameter1TextField.setText("");
	        Parameter2TextField.setText("");
	        // Matches by localized text. If no branch matches, the criterion's type stays
	        // unchanged, but the label below is still applied.
	        if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_linear"))) {
	        	cr.setValueFuncType(Helper.VF_LINEAR);
	            //when user selected linear function, then we must create linear function
	            initLinearVF();
	        } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_exponential"))) {
	        	cr.setValueFuncType(Helper.VF_EXPONENTIAL);
	            //when user selected exponential function, then we must create exponential function
	            initExponentialVF(true);
	            
	        } else if (FunctionComboBox.getSelectedItem().equals(LangManager.getString("fn_piecewise"))) {
	        	cr.setValueFuncType(Helper.VF_PIECEWISE);
	            //when user selected piece wise function, then we must create piece wise function
	            initPiecewiseVF();
	        }

	        // Runs after whichever init method ran, so the freshly installed model gets the
	        // criterion's units as its label.
	        vf.getModel().setLabel(cr.getUnits());
	    }
		
	}
}
