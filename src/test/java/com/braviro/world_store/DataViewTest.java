/*
 * Feeds JSON reply strings straight into DataView.getResult, together with a request-type
 * constant, and checks the typed entities it builds, with no network or activity involved. It
 * covers login replies with and without data, and a machine list whose entries each get a class
 * chosen from their own fields. It also covers the bought-orders reply, split into groups and
 * children through DataView.getGroup and getChild, and a version reply that lacks the message
 * field.
 */
package com.braviro.world_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braviro.world_store.data.DataView;
import com.braviro.world_store.entity.APPCheckData;
import com.braviro.world_store.entity.ChildOrder;
import com.braviro.world_store.entity.Group;
import com.braviro.world_store.entity.LoginData;
import com.braviro.world_store.entity.LoginResult;
import com.braviro.world_store.entity.MoreMachineListData;
import com.braviro.world_store.entity.NormalResult;
import com.braviro.world_store.entity.Vending;
import com.braviro.world_store.entity.Vending2Id;
import com.braviro.world_store.entity.Vending2LngLat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Replies written in org.json's lenient form (single quotes) for brevity. */
@RunWith(RobolectricTestRunner.class)
public class DataViewTest {

    private final DataView view = new DataView();

    @Test
    public void loginFillsDataOnlyWhenThereIsData() {
        // A JSON null nickname must come back as an empty string, not as null.
        LoginData data = (LoginData) ((LoginResult) view.getResult("{'status':'0','message':'','data':{'member_id':'7','mobile':'m',"
                + "'password':'p','regtype':'1','regtime':'1','money':'2.00','faces':'f','nickname':null}}", DataView.LOGIN)).getData();
        assertEquals("7", data.getMember_id());
        assertEquals("", data.getNickname());
        // A failure reply with no data object still yields a LoginData, with member_id left null.
        LoginResult failed = (LoginResult) view.getResult("{'status':'3','message':'密码错误'}", DataView.LOGIN);
        assertNull(((LoginData) failed.getData()).getMember_id());
    }

    @Test
    public void machineListKeepsOrderAndPicksTypeByJuli() {
        // Shared prefix of a machine entry; each use appends its title and juli and closes the
        // object.
        String machine = "{'cid':'1','v_id':'V','ico':'i','lat':'39.9','lng':'116.4','title':";
        // Entry A has a null juli and must become a Vending2Id, while entry B has juli "120" and
        // must become a Vending2LngLat, both kept in reply order.
        NormalResult result = (NormalResult) view.getResult("{'status':'0','message':'','data':[" + machine + "'A','juli':null},"
                + machine + "'B','juli':'120'}]}", DataView.GET_MACHINE_LIST);
        List<Vending> list = ((MoreMachineListData) result.getData()).getList();
        assertEquals(2, list.size());
        assertTrue(list.get(0) instanceof Vending2Id);
        assertEquals("120", ((Vending2LngLat) list.get(1)).getJuli());
    }

    @Test
    public void buyedBadChildEmptiesOnlyItsGroup() {
        String order = "{'goods_name':'g','order_time':'0','goods_pic':'p','is_open':'0','key_code':'k','order_id':";
        // Group A holds one full order and one order with only goods_name, and group B holds order
        // 2; the bad child must empty only group A's child list, while both groups remain and B
        // keeps its order.
        NormalResult result = (NormalResult) view.getResult("{'status':'0','message':'','data':["
                + "{'vend_id':'A','vend_name':'a','order_list':[" + order + "'1'},{'goods_name':'bad'}]},"
                + "{'vend_id':'B','vend_name':'b','order_list':[" + order + "'2'}]}]}", DataView.GET_MY_BUYED);
        List<Group> groups = DataView.getGroup(result);
        List<List<ChildOrder>> children = DataView.getChild(result).getChildList();
        assertEquals(2, children.size());
        assertEquals("B", groups.get(1).getVend_id());
        assertTrue(children.get(0).isEmpty());
        assertEquals("2", children.get(1).get(0).getOrder_id());
    }

    @Test
    public void versionReplyNeedsNoMessage() {
        // The reply has no 'message' key, and parsing must still succeed and fill the version.
        NormalResult result = (NormalResult) view.getResult("{'status':'0','data':{'download':'d','info':'i','os':'android','version':'1.1'}}",
                DataView.GET_CHECK_VERSION_DATA);
        assertEquals("1.1", ((APPCheckData) result.getData()).getVersion());
    }
}
