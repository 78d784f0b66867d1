/*
 * Custom mode starts from the Survival template's values via copyTemplate.
 */
package rtr.system.gamemodetemplates;

public class GameModeTemplateCustom extends GameModeTemplateBase {
    public GameModeTemplateCustom(){
        copyTemplate(GameMode.SURVIVAL);
    }
}
