/*
 * Constants for score bubbles and their hint texts: frame ids, negative fill-rect ids, durations,
 * and hint strings whose ~ slots take values. HINT_TEXT holds eleven entries. The first five
 * follow the XP, energy, goods, coins and cash order of BUBBLE_FRAMES. The last six are population
 * messages with three ~ slots each, for the happiness percent and the two population figures.
 */
package com.quavevia.fairytale.interfaces;

public interface IUIBubble {

    //frame ids  set as overlays
    public byte FRAME_BUBBLE_INVALID        =-1;
    public byte FRAME_BUBBLE_XP             =28;
    public byte FRAME_BUBBLE_ENERGY         =29;
    public byte FRAME_BUBBLE_GOODS          =30;
    public byte FRAME_BUBBLE_COINS          =31;
    public byte FRAME_BUBBLE_CASH           =32;
    /**
     * Population is an int frame id while the others are bytes; the BUBBLE_FRAMES array widens all
     * of them to int.
     */
    public int FRAME_BUBBLE_POPULATION      =40;
    public byte FRAME_BUY                   =15;
    public byte FRAME_EDIT                  =16;

    public int FILLRECT_SCORE_BUBBLE_TEXT1 =-5;
    public int FILLRECT_SCORE_BUBBLE_TEXT2 =-6;
    public int FILLRECT_SCORE_BUBBLE_TEXT3 =-7;
    public int FILLRECT_SCORE_BUBBLE_TEXT4 =-8;
    public int FILLRECT_SCORE_BUBBLE_TEXT5 =-9;
    public int FILLRECT_SCORE_BUBBLE_TEXT6 =-18;


//for hints.
    public String HINT_TEXT[]={
      "You need to earn XP points to level up in the game and unlock new stuff."+
            "To earn lots of XP quickly, always finish all your quests.\n Current Level ~ \n New Level At : ~ Xp",
      "This bar shows how much energy you have left."+
            "Most tasks require energy.If you are running low, You can always buy more energy packs.",
      "You need to supply these goods to business to keep them running."+
            "Harvesting crops and animals will earn you goods.\n Total Goods : ~",
      "Earn lots of gold by running business in you town." +
      		"You can use this gold to buy cool stuff for your town."+
      		"You can also buy Gold using your Gems.\n Total Coins : ~",
      "You can use these magic gems to instantly finish tasks"+
      	    ",and to buy some cool stuff in your town.If you are running low, you can always buy as many magic gems as you want! \n Total Cash : ~",
    	"Folks are sad. \n Why don't you supply goods to businesses? \n \n Happiness ~% \n Population ~ / ~",
   		"Folks are sad. \n Collect from businesses! \n \n Happiness ~% \n Population ~ / ~",
   		"Folks are getting by. \n Why don't you supply goods to businesses?"+
   		"\n \n Happiness ~% \n Population ~ / ~",
   		"Folks are getting by. \n Collect from businesses!"+
		"\n \n Happiness ~% \n Population ~ / ~",
		"Folks are having a jolly time. \n Good job!"+
		"\n \n Happiness ~% \n Population ~ / ~",
		"Folks are having fun. \n Awesome work! \n"+
		" \n Happiness ~% \n Population ~ / ~"
         };

    public int  ANIM_BUBBLE_DURATION = 10000;

        /**
         * XP and ENERGY index the bubble arrays, so BUBBLE_FRAMES[ENERGY] is 29, which is
         * FRAME_BUBBLE_ENERGY, and BUBBLE_RECTS[ENERGY] is -6.
         */
        public byte XP        =0;
        public byte ENERGY    =1;
        public int BUBBLE_DURATION = 3000;
        public int[] BUBBLE_FRAMES= { FRAME_BUBBLE_XP, FRAME_BUBBLE_ENERGY, FRAME_BUBBLE_GOODS
                ,FRAME_BUBBLE_COINS, FRAME_BUBBLE_CASH
                ,FRAME_BUBBLE_POPULATION };

        /**
         * A byte array can take these int constants only because each is a compile-time constant
         * within -128 to 127; a value outside that range would stop this line from compiling.
         */
        public byte[] BUBBLE_RECTS = { FILLRECT_SCORE_BUBBLE_TEXT1,FILLRECT_SCORE_BUBBLE_TEXT2
                ,FILLRECT_SCORE_BUBBLE_TEXT3,FILLRECT_SCORE_BUBBLE_TEXT4
                ,FILLRECT_SCORE_BUBBLE_TEXT5,FILLRECT_SCORE_BUBBLE_TEXT6 };
        public float PADDING = -2.5f;

        /**
         * Both strings begin with the same two line breaks; ENERGYTIME has one ~ slot for the
         * remaining time, and ENERGYFULL has none.
         */
        public String ENERGYTIME="\n \n Remaing Time : ~";
        public String ENERGYFULL="\n \n Energy Full";
}
