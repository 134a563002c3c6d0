/*
 * Runnable that passes a list of entries to the shared LangbridgePreloadCellCenter for preloading,
 * tagged with the cell host's owner tag. It runs only while the cell is active. A position of -1
 * chooses the preload overload that takes no position, and any other value is passed through.
 */
package com.baidu.wallet.lightapp.multipage;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;

public class LangbridgeCell$7 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell owner;
    public int position;
    /**
     * Raw list forwarded unchanged to the preload center.
     */
    public ArrayList list;

    public LangbridgeCell$7(LangbridgeCell langbridgeCell, int i, ArrayList arrayList) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            context.initArgs = args;
            args[0] = langbridgeCell;
            args[1] = i;
            args[2] = arrayList;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i1 = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.owner = langbridgeCell;
        this.position = i;
        this.list = arrayList;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // When the cell is no longer active, the request is dropped.
            if (this.owner.isActiveCell()) {
                // Example: position 3 calls preload(list, 3, tag), and -1 calls preload(list,
                // tag).
                if (this.position == -1) {
                    LangbridgePreloadCellCenter.getInstance(this.owner.getContext()).preload(this.list, this.owner.getCellHost().getOwnerTag());
                } else {
                    LangbridgePreloadCellCenter.getInstance(this.owner.getContext()).preload(this.list, this.position, this.owner.getCellHost().getOwnerTag());
                }
            }
        }
    }
}
