/*
 * Defines switches, storage keys and message texts for reminders about construction, collection,
 * harvest, withering, the daily reward and full energy. It also declares one method,
 * writeNotification, which takes no parameters and returns nothing. Each event has a time key and
 * a message key. Texts are kept twice: as String arrays (MESSAGES_) and as single MESG_ strings.
 * The construction, collection, withered and harvest texts each contain a ~ marker, and the daily
 * reward and energy texts do not.
 */
package com.quavevia.fairytale.interfaces;

public interface IGameNotification {
    
    // NOTIFICATIONS
    boolean NOTIFICATION_CONSTRUCTION = true;
    boolean NOTIFICATION_COLLECTION   = true;
    boolean NOTIFICATION_HARVEST      = true;
    boolean NOTIFICATION_WITHERED     = true;

    
    /**
     * Notification ids start at 1, not 0.
     */
    byte ID_START_INDEX                  = 1;
    
    String STR_NOTIFICATION_OBJECTS     = "noteObjects";
    
    String STR_OBJ_COLLECT_TIME         = "collectTime";
    String STR_OBJ_COLLECT_MESSAGE      = "collectMessage";
    
    String STR_OBJ_HARVEST_TIME         = "harvestTime";
    String STR_OBJ_HARVEST_MESSAGE      = "harvestMessage";
    
    
    String STR_OBJ_WITHERED_TIME         = "witheredTime";
    String STR_OBJ_WITHERED_MESSAGE      = "witheredMessage";
    
    String STR_DAILY_REWARD_TIME       = "dailyRewardTime";
    String STR_DAILY_REWARD_MESSAGE    = "dailyRewardMessage";
    
    String STR_ENERGY_FULL_TIME        = "energyFullTime";
    String STR_ENERGY_FULL_MESSAGE     = "energyFullMessage";
    
    String STR_OBJ_CONSTUCT_TIME        = "constructTime";
    String STR_OBJ_CONSTUCT_MESSAGE     = "constructMessage";
    
    String STR_OBJ_NOTIFICATION_ID      = "notificationId";
    
    
    /**
     * This array holds the same two texts as MESG_DAILYREWARD_1 and MESG_DAILYREWARD_2 below, and
     * each other array holds the same single text as its MESG_ string, so an edit to one copy has
     * to be repeated in the other.
     */
    String[] MESSAGES_DAILY_REWARD      ={
                                            "Come back to the magical city of Fairy Tales, friend, and collect your daily bonus!",     
                                            "Your Fairytale Folk miss you! Come back to Fairy Tale City now and collect your daily bonus!"   
                                          }; 
    
    String[] MESSAGES_ENERGY_FULL      = {
                                           "Your energy bar is full. Come back to the magical adventure in Fairy Tale City."
                                         };     
    
    String[] MESSAGES_CONSTRUCTION     = {
                                           "Psst! The ~ construction is all done. Check out how it looks in your magical city"    
                                         };
    
    String[] MESSAGES_COLLECTION       = {
                                           "Psst! The ~ collection is all done. Check out how it looks in your magical city"  
                                         };
    
    String[] MESSAGES_WITHERED        = {
                                           "Your ~ will wither in 5 minutes. Harvest immediately to collect goods!"  
                                        };
    
    String[] MESSAGES_HARVEST         = {
                                           "Your ~ is ready to  harvest. Come back to the game NOW and stock up on goods!"  
                                        };
    
    
    String MESG_DAILYREWARD_1          = "Come back to the magical city of Fairy Tales, friend, and collect your daily bonus!";     
    String MESG_DAILYREWARD_2          = "Your Fairytale Folk miss you! Come back to Fairy Tale City now and collect your daily bonus!";  
    
    String MESG_ENERGY_FULL            = "Your energy bar is full. Come back to the magical adventure in Fairy Tale City.";     
    
    
    String MESG_CONSTUCTION            = "Psst! The ~ construction is all done. Check out how it looks in your magical city";
    
    String MESG_COLLECTION             = "Psst! The ~ collection is all done. Check out how it looks in your magical city";
    
    String MESG_WITHERED               = "Your ~ will wither in 5 minutes. Harvest immediately to collect goods!";
    
    String MESG_HARVEST                = "Your ~ is ready to  harvest. Come back to the game NOW and stock up on goods!";
    
   
    

    /**
     * Takes no arguments, so whatever it writes must come from the implementing object's own
     * state.
     */
    public abstract void writeNotification();
}
