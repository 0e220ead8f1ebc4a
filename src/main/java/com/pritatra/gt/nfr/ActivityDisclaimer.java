package com.pritatra.gt.nfr;

import android.os.Bundle;
import android.support.v7.a.m;

public class ActivityDisclaimer extends m
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
    }
}
