package rtr;

import com.codedisaster.steamworks.SteamAPI;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.ScaleControl;
import rtr.system.ShutdownHook;

public class TransitionModule extends ModuleBase
{
    /**
     * The fade amount changes by this much per step, so a fade out from 0 to 300 takes 30 updates
     * and a fade in from 300 back to 0 takes 30 renders.
     */
    private static final int FADE_SPEED = 10;
    
    private GameContainer gc;
    private StateBasedGame sbg;

    private Color fade = new Color(0, 0, 0, 255);
    private boolean fadeIn = false;
    private boolean fadeOut = false;
    private boolean fadeOutComplete = false;
    private int fadeAmount = 0;
    private boolean controlLockout = false;
    private StateBase state;
    
    protected Image loadingLogo;
    protected Image loadingPillar;
    
    private Input input;
    
    /**
     * Common constructor for all modules.
     */
    public TransitionModule()
    {
        super();
    }

    @Override
    public void initModule(ModuleType type, StateBase currentState) throws SlickException
    {
        super.initModule(type, currentState);
        
        loadingLogo = ImageLoader.getImage("res/GUI/mainMenu/logo.png");
        loadingPillar = ImageLoader.getImage("res/GUI/mainMenu/pillar.png");
        
        gc = StateBase.getGC();
        sbg = StateBase.getSBG();
        input = StateBase.getInput();
    }

    @Override
    protected void newMainMenu() throws SlickException
    {
        
    }

    @Override
    protected void newPlay() throws SlickException
    {
        
    }

    @Override
    protected void loadPlay() throws SlickException
    {
        
    }

    @Override
    protected void newMapEditor() throws SlickException
    {
        
    }

    @Override
    protected void loadMapEditor() throws SlickException
    {
        
    }

    @Override
    protected void newWorldMap() throws SlickException
    {
        
    }

    @Override
    protected void loadWorldMap() throws SlickException
    {
        
    }

    @Override
    protected void loadRegionalSaveData() throws SlickException
    {
        
    }

    @Override
    protected void loadWorldSaveData() throws SlickException
    {
        
    }
    
    /**
     * This method is the main update function for the transition class.
     */
    public void update()
    {
        // While fading out, input stays locked and the black overlay darkens by one step on every
        // update.
        if(fadeOut)
        {
            controlLockout = true;
            fadeAmount += FADE_SPEED;
            fade = new Color(0, 0, 0, fadeAmount);
        }
        
        // The fade out ends at 300, the same value that enter() starts the fade in from.
        if(fadeOut && fadeAmount >= 300)
        {
            fadeOut = false;
            fadeOutComplete = true;
        }
        
        // This check comes before the lockout line below, so input is released on the same update
        // that the fade in reaches zero. Because the fade in is counted down in render, any
        // overshoot below zero is reset to 0 here.
        if(fadeIn && fadeAmount <= 0)
        {
            controlLockout = false;
            fadeIn = false;
            fadeAmount = 0;
        }
        
        if(fadeIn)
        {
            controlLockout = true;
        }
        
        // Completion clears the fade and the lockout before switching, so the new state starts
        // with an empty overlay.
        if(fadeOutComplete)
        {
            fadeOutComplete = false;
            fadeAmount = 0;
            controlLockout = false;
            
            // A transition without a target state shuts the game down
            if(state == null)
            {
                ShutdownHook.setSafeShutdown(true);
                SteamAPI.shutdown();
                gc.exit();
            } else 
            {
                // Presses made during the fade are cleared so the next state does not act on them.
                input.clearControlPressedRecord();
                input.clearKeyPressedRecord();
                input.clearMousePressedRecord();
                // The current state is recorded before the state based game enters it.
                Game.setCS(state);
                sbg.enterState(state.getID());
            }
        }
    }
    
    /**
     * This method is the main rendering function for the transition class.
     * As this module is designed to be drawn over the top of others, 
     * if the state scales change in any way upon transitioning, this
     * method will need to be updated.
     * @param g The graphics system that the method will use to draw with.
     */
    public void render(Graphics g)
    {
        int displayWidth = ScaleControl.getInterfaceWidth();
        int displayHeight = ScaleControl.getInterfaceHeight();
        
        g.setColor(fade);
        // The rectangle is 16 px larger on every side so the overlay still covers the screen
        // edges.
        g.fillRect(-16, -16, displayWidth + 32, displayHeight + 32);
        
        if(fadeOut)
        {
            Color imageFade = new Color(255, 255, 255, fadeAmount);
            
            // When the game is exiting, only the black overlay is drawn, without the logo or
            // pillars.
            if(state != null) 
            {
                loadingLogo.drawCentered((ScaleControl.getInterfaceWidth() / 2), 
                        (ScaleControl.getInterfaceHeight() / 2) - 110, imageFade);
                loadingPillar.draw(-96, 0, imageFade);
                loadingPillar.draw(ScaleControl.getInterfaceWidth() - loadingPillar.getWidth() + 96, 0, imageFade);
            }
        }
        
        if(fadeIn)
        {
            // The fade in is stepped here in render, not in update, so its speed follows the
            // render rate.
            fadeAmount -= FADE_SPEED;
            fade = new Color(0, 0, 0, fadeAmount);
            Color imageFade = new Color(255, 255, 255, fadeAmount);
            
            loadingLogo.drawCentered((ScaleControl.getInterfaceWidth() / 2), 
                        (ScaleControl.getInterfaceHeight() / 2) - 110, imageFade);
            loadingPillar.draw(-96, 0, imageFade);
            loadingPillar.draw(ScaleControl.getInterfaceWidth() - loadingPillar.getWidth() + 96, 0, imageFade);
        }
    }
    
    /**
     * This method is used to start the transition out of the current
     * state and into the supplied state.
     * @param nextState The state to enter once faded out, or null to exit the game.
     */
    public void startTransition(StateBase nextState)
    {
        // The stored target decides what happens when the fade out completes: null shuts the game
        // down, anything else is entered.
        fadeOut = true;
        sound.fade();
        state = nextState;
    }
    
    /**
     * This method is used to return the control lockout Boolean to other
     * classes that may require it.
     * @return true if the transition module is currently locking out user 
     * input.
     */
    public boolean getControlLockout()
    {
        return controlLockout;
    }
    
    /**
     * The enter method is used by the module to transition in from black.
     */
    public void enter()
    {
        // 300 matches the end value of a fade out.
        fadeAmount = 300;
        fadeIn = true;
    }
}
