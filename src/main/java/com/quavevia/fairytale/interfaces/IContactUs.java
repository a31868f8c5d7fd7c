/*
 * Constants for a contact form with four fields: field indexes, fill codes for each field, an
 * email pattern, a length limit, padding and frame numbers.
 */
package com.quavevia.fairytale.interfaces;

/**
 * <code>{@link IContactUs}</code> contains the contact us properties
 * 
 */
public interface IContactUs {

	public static final int NAME = 0;
    public static final int EMAIL = 1;
    public static final int SUBJECT = 2;
    public static final int MESSAGE = 3;
    public static final int FIELD_COUNT = 4;
    
    public static final int FILL_NAME_TEXT = -25;
    public static final int FILL_EMAIL_TEXT = -26;
    public static final int FILL_SUBJECT_TEXT = -27;
    public static final int FILL_MESSAGE_TEXT = -28;
    /**
     * This array is indexed by the field indexes above, so FILL_TEXT_FIELD[EMAIL] is -26.
     */
    public static final int[] FILL_TEXT_FIELD = { FILL_NAME_TEXT,
			FILL_EMAIL_TEXT, FILL_SUBJECT_TEXT, FILL_MESSAGE_TEXT }; 
    /**
     * The pattern needs at least three characters before the @, then one or more dotted domain
     * parts and an ending of two to four letters from A to Z.
     */
    public static final String EMAIL_EXPRESSION = "^[\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
    public static final int MAX_FIELD_LENGTH = 35;
    public static final int PADDING = 15;
    public static final int FRAME_CONTACTUS=35;
    public static final int FRAME_DATA_FIELD=80;
    public static final int FRAME_BUTTON=10;
}
