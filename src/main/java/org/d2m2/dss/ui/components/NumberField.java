/*
 * Text field that keeps the last text its NumberFormat accepted as a committed value. Every key
 * event re-checks the whole text: valid text is committed, Enter on invalid text restores the
 * committed value, other invalid input turns the background red. Losing focus commits or restores
 * the same way.
 */
package org.d2m2.dss.ui.components;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.JTextField;

public class NumberField extends JTextField {
    private NumberFormat nf;

    private Color correctBGColor = Color.WHITE;
    private Color incorrectBGColor = new Color(255,128,128);
    private String commitedValue = "";
    Pattern pattern = Pattern.compile(".*[а-яА-Яa-zA-Z]+.*");
    
    public NumberField( NumberFormat nf ) {
        this.nf = nf;
        addKeyListener( new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
                processKey(e);
            }

            @Override
            public void keyPressed(KeyEvent e) {
                processKey(e);
            }

            @Override
            public void keyReleased(KeyEvent e) {
                processKey(e);
            }
        });
        addFocusListener( new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost( FocusEvent e ) {
                if( isTextValide(getText()) ) commit();
                else rollback();
            }
        });
    }

    private void processKey(KeyEvent e) {
        if( isTextValide(getText()) ) {
            commit();
            setBackground(correctBGColor);
        } else if( e.getKeyCode() == KeyEvent.VK_ENTER ) {
            rollback();
        } else {
            setBackground(incorrectBGColor);
        }
    }

    private void commit() {
        commitedValue = getText();
        setBackground(correctBGColor);
    }

    private void rollback() {
        setText(commitedValue);
        setBackground(correctBGColor);
    }

    @Override
    public void setText(String t) {
        // Text set from code counts as committed without validation; rollback relies on this to
        // restore the value.
        super.setText(t);
        commitedValue = t;
    }
    
    private boolean isTextValide( String str ) {
        // Empty or null text is valid, so clearing the field commits an empty value.
        if( null == str || str.isEmpty() ) return true;
        boolean rez = true;
        try {
            nf.parse(str);
            // Rejects any text containing a Latin or Cyrillic letter even when parse succeeds,
            // since NumberFormat.parse stops at the first character it cannot use, so 12abc parses
            // as 12.
            if( pattern.matcher(str).matches() ) rez = false;
        } catch (ParseException pe) {
            rez = false;
        }

        return rez;
    }
}
