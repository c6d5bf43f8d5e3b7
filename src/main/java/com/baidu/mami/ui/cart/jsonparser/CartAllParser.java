/*
 * Builds a CartEntity from the full cart response: the total amount, a flat list of invalid items,
 * and one CartGroup per entry of the cart array. Each group copies its provider, storeroom, tax,
 * division and price fields, then walks its favours array, where every entry holds a rule plus its
 * own commodities list. Commodities from all favour entries are appended to the group in order. A
 * group whose list ends up empty is left out of the result.
 */
package com.baidu.mami.ui.cart.jsonparser;

import com.baidu.mami.netframework.JsonParser;
import com.baidu.mami.ui.cart.entity.CartCommodityEntity;
import com.baidu.mami.ui.cart.entity.CartEntity;
import com.baidu.mami.ui.cart.entity.CartGroup;
import com.baidu.mami.ui.cart.entity.CartSumPriceFavourEntity;
import com.baidu.mami.ui.cart.entity.DivisionEntity;
import com.baidu.mami.utils.FastJson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 返回当前购物车所有商品
 * 
 */
public class CartAllParser extends JsonParser<CartEntity> {

	@Override
	protected CartEntity parserResult(String resultJson) throws Exception {
		CartEntity entity = new CartEntity();//购物车返回值
		
		JSONObject resultJob = new JSONObject(resultJson);
		entity.setAmount(resultJob.getInt("amount"));
		// Invalid items are kept apart from the groups, so they appear in the entity even when
		// every group is dropped below.
		entity.getInvalids().addAll(
				FastJson.parseList(resultJob.getString("invalids"),
						CartCommodityEntity.class));
		
		JSONArray jaCart = resultJob.getJSONArray("cart");//有货的sku集合
		//遍历provider_id
		for (int i = 0; i < jaCart.length(); i++) {
			JSONObject joGroup = jaCart.getJSONObject(i);//根据provider_id区分的sku组合
			
			CartGroup cartGroup = new CartGroup();//有货的sku组合（包含某个仓库下有效的商品列表）
			cartGroup.setProvider_name(joGroup.getString("provider_name"));
			cartGroup.setStoreroom_name(joGroup.getString("storeroom_name"));
			cartGroup.setProvider_id(joGroup.getString("provider_id"));
			cartGroup.setStoreroom_id(joGroup.getString("storeroom_id"));
			cartGroup.setTax(joGroup.getInt("tax"));
			cartGroup.setTax_pay(joGroup.getBoolean("tax_pay"));
			cartGroup.setTax_pay_quota(joGroup.getInt("tax_pay_quota"));
			cartGroup.setTitle(joGroup.getString("title"));
			JSONObject divJ = joGroup.getJSONObject("division");
			if(divJ!=null){
			    cartGroup.setDivision(new DivisionEntity(divJ.getBoolean("flag"),divJ.getString("msg")));
			}
			// The three prices arrive as JSON numbers and are narrowed from double to float for
			// the entity setters.
			cartGroup.setTotalPricePay((float)joGroup.getDouble("total_price_pay"));
			cartGroup.setTotalPriceDecucted((float)joGroup.getDouble("total_price_decucted"));
			cartGroup.setTotalPriceOringin((float)joGroup.getDouble("total_price_oringin"));
			cartGroup.setPostage_text(joGroup.getString("postage_text"));
			
			cartGroup.setCommodity_num(joGroup.getInt("commodity_num"));
			
			JSONArray jsonArrayFs=joGroup.getJSONArray("favours");//某个仓库下的所有商品及优惠规则
				//jsonArrayFs.get(j)遍历优惠规则，比如每个优惠券区间内的商品
			for(int j=0;j<jsonArrayFs.length();j++){
				// The whole favour object, its commodities array included, is mapped onto the
				// favour entity; the commodities are parsed again separately on the next
				// statement.
				CartSumPriceFavourEntity favourEntity=FastJson.parseEntity(jsonArrayFs.getString(j),
						CartSumPriceFavourEntity.class);
				//每个商品数组
				List<CartCommodityEntity> commodityEntities=FastJson.parseList(jsonArrayFs.getJSONObject(j).getString("commodities"),
						CartCommodityEntity.class);
				// Only the last commodity of each favour entry carries the rule: for commodities
				// a, b, c the favour is set on c alone, and an empty commodities list attaches it
				// to nothing.
				if(commodityEntities.size()>0){
					commodityEntities.get(commodityEntities.size()-1).setFavours(favourEntity);
				}
				cartGroup.getList().addAll(commodityEntities);
			}
			// A group with no commodities across all its favour entries is skipped, so every group
			// in the result has at least one item.
			if(cartGroup.getList().size()>0){
				entity.getBuyCarGroups().add(cartGroup);//根据仓库分类的商品列表
			}
		}

		return entity;
	}

}
