// Stand-in for the Bukkit 1.12 API: only the members that this project calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe
  implements Recipe
{
  private final ItemStack output;
  private String[] rows;
  private final Map<Character, ItemStack> ingredients = new LinkedHashMap<>();
  
  @Deprecated
  public ShapedRecipe(ItemStack result)
  {
    output = new ItemStack(result);
  }
  
  public ShapedRecipe shape(String... shape)
  {
    rows = shape.clone();
    return this;
  }
  
  /**
   * Unlike Bukkit, which throws for a key absent from the shape, this stub accepts any key.
   */
  public ShapedRecipe setIngredient(char key, Material ingredient)
  {
    ingredients.put(key, new ItemStack(ingredient));
    return this;
  }
  
  public String[] getShape()
  {
    return rows.clone();
  }
  
  public Map<Character, ItemStack> getIngredientMap()
  {
    return new LinkedHashMap<>(ingredients);
  }
  
  public ItemStack getResult()
  {
    return new ItemStack(output);
  }
}
