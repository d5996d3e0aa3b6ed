package com.pelvevan.sigmaprayertimes.fragments
